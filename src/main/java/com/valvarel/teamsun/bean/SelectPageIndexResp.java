/*
 * Holds the outcome of a page-index query as a result flag and a message.
 */
package com.valvarel.teamsun.bean;

/**
 * 文件页码查询返回类
 *
 */
public class SelectPageIndexResp {
	//状态标识
	private String opeResult;
	//返回信息
	private String opeDesc;
	
	public SelectPageIndexResp() {
		super();
	}
	
	/**
	 * The arguments come description first and result second, the reverse of the field order.
	 */
	public SelectPageIndexResp(String opeDesc, String opeResult) {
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
