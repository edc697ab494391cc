/*
 * Socket-level upload reply parsed from the platform's JSON: a numeric status, a message, and a
 * map from each file id to an array of file names.
 */
package com.valvarel.teamsun.bean;

import java.util.Map;

/**
 * 上传文件响应对象
 *
 */
public class UploadFileResp {
	//状态标识，0为成功
	private int result;
	//返回信息
	private String desc;
	//fileId对应上传后按页码排列的文件名
	private Map<String,String[]> map;
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public Map<String, String[]> getMap() {
		return map;
	}
	public void setMap(Map<String, String[]> map) {
		this.map = map;
	}
}
