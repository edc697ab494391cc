package com.almevia.plugin.zichanbaoquan.interfase;

import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

import java.util.List;

/**
 * Contract for one business step: takes request JSON and the file paths to upload, returns result JSON.
 */
public interface Busi_inter {
	
	public JSONObject processBusi_service(JSONObject param,List<String> filePathList) throws AlmeviaPluginException;
}
