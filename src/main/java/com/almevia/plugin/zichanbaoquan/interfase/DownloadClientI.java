/*
 * Declares download operations that fetch every image of a request, or one file's page, into a
 * save path while reporting progress through a callback. It also declares helpers that build the
 * request JSON for a picture or a whole file.
 */
package com.almevia.plugin.zichanbaoquan.interfase;

import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

/**
 * 提取文件公有方法
 */
public interface DownloadClientI {
	//提取所有的图片信息
	public DownLoadFileResp downloadAllTheImage(JSONObject param,CallBakI callBack,String fileSavePath)throws AlmeviaPluginException; 
	/**
	 * Same as the JSONObject overload, but the request arrives as raw JSON text.
	 */
	public DownLoadFileResp downloadAllTheImage(String param,CallBakI callBack,String fileSavePath)throws AlmeviaPluginException; 
	//提取fileId对应PageIndex的图片信息
	public DownLoadFileResp selectFileIdResp(String fileId,String pageIndex,CallBakI callBack)throws AlmeviaPluginException;
	//封装并获取图片提取json
	public JSONObject getPictureDownLoadJson(JSONObject param, String fileId,
			String pageIndex);
	//封装并获取文件提取json
	public JSONObject getFileDownLoadJson(JSONObject param, String fileId);

}
