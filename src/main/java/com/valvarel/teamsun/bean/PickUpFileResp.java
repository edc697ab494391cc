/*
 * Pick-up result parsed from the platform's JSON reply. The fields result, desc, totalPage and
 * fileType come from the JSON. The handler attaches fileList afterwards, and only when the reply
 * carried file bytes. One test treats any non-zero result as a refusal.
 */
package com.valvarel.teamsun.bean;

import java.util.List;

/**
 * 文件提取响应对象
 *
 */
public class PickUpFileResp {
	//状态标识，0为成功
	private int result;
	//返回信息
	private String desc;
	//文件总页数
	private int totalPage;
	//文件类型
	private String fileType;
	//提取到的文件
	private List<ElectronicFile> fileList;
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
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public List<ElectronicFile> getFileList() {
		return fileList;
	}
	public void setFileList(List<ElectronicFile> fileList) {
		this.fileList = fileList;
	}
}
