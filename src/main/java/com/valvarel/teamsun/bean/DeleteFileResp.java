/*
 * Holds the outcome of a delete: a result flag and a descriptive message.
 */
package com.valvarel.teamsun.bean;

/**
 * 接收文件删除JSON信息响应对象
 *
 */
public class DeleteFileResp {
	//状态标识
	private String opeResult;
	//返回信息
	private String opeDesc;
	public DeleteFileResp() {
		super();
	}
	/**
	 * The arguments come description first and result second, the reverse of the field order.
	 */
	public DeleteFileResp(String opeDesc, String opeResult) {
		super();
		this.opeResult = opeResult;
		this.opeDesc = opeDesc;
	}
	public String getOpeResult() {
		return opeResult;
	}
	public void setOpeResult(String opeResult) {
		this.opeResult = opeResult;
	}
	public String getOpeDesc() {
		return opeDesc;
	}
	public void setOpeDesc(String opeDesc) {
		this.opeDesc = opeDesc;
	}
	
	
}
