/*
 * Declares a two-step flow: query page indexes for file ids, then hand that query result to the
 * bulk image download, which returns a list of download responses.
 */
package com.almevia.plugin.zichanbaoquan.interfase;

import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.valvarel.teamsun.bean.SelectPageIndexResp;

import java.util.List;

public interface SelectPageIndexByFileIdClientI {
	
	public SelectPageIndexResp selectPageIndexByFileIds(String param ,CallBakI callBack)throws AlmeviaPluginException;

	public List<DownLoadFileResp> downloadAllTheImage(String param,
			CallBakI callBack, String fileSavePath, SelectPageIndexResp selectPageIndexResp)throws AlmeviaPluginException;


}
