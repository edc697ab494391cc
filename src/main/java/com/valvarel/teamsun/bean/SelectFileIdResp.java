/*
 * Holds a file lookup result: a result flag, a list of messages, the file type, and a list of
 * string-to-string maps describing the files.
 */
package com.valvarel.teamsun.bean;

import java.util.List;
import java.util.Map;

/**
 * 封装提取文件查询返回类
 *
 */
public class SelectFileIdResp {
	//状态标识
	private String opeResult;
	//返回信息
	private List<String> opeDesc;
	
	//文件类型
	private String fileType;
	//所有文件
	private List<Map<String,String>> fileLists;
	
	public SelectFileIdResp() {
		super();
	}
	
	/**
	 * The file type is not a parameter and stays null until setFileType is called; both lists are
	 * stored as given.
	 */
	public SelectFileIdResp(String opeResult, List<String> opeDesc, List<Map<String,String>> fileLists) {
		super();
		this.fileLists = fileLists;
		this.opeResult = opeResult;
		this.opeDesc = opeDesc;
	}
	public String getOpeResult() {
		return opeResult;
	}
	public void setOpeResult(String opeResult) {
		this.opeResult = opeResult;
	}
	public List<String> getOpeDesc() {
		return opeDesc;
	}
	public void setOpeDesc(List<String> opeDesc) {
		this.opeDesc = opeDesc;
	}


	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public List<Map<String, String>> getFileLists() {
		return fileLists;
	}

	public void setFileLists(List<Map<String, String>> fileLists) {
		this.fileLists = fileLists;
	}

}
