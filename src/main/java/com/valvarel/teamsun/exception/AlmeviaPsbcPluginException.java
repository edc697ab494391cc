/*
 * Checked exception that carries a code alongside its description; both constructors pass the
 * description to Exception as its message and store the code and description in fields that the
 * setters can change later.
 */
package com.valvarel.teamsun.exception;

/**
 * 
 * 自定异常类
 * AlmeviaPsbcPluginException
 *
 */
public class AlmeviaPsbcPluginException extends Exception{

	private static final long serialVersionUID = 1814034463999463605L;
	
	
	private String ecceptionDesc;
	
	private String exceptionCode;
	
	
	public AlmeviaPsbcPluginException(String exceptionCode,String ecceptionDesc){
		super(ecceptionDesc);
		this.ecceptionDesc=ecceptionDesc;
		this.exceptionCode=exceptionCode;
	}
	
	/**
	 * The third argument is accepted but not stored or used, so this constructor behaves like the
	 * two-argument one.
	 */
	public AlmeviaPsbcPluginException(String exceptionCode,String ecceptionDesc,Object impl){
		super(ecceptionDesc);
		this.ecceptionDesc=ecceptionDesc;
		this.exceptionCode=exceptionCode;
	}


	public String getEcceptionDesc() {
		return ecceptionDesc;
	}


	/**
	 * Changing the description here does not change getMessage(), which keeps the value given at
	 * construction.
	 */
	public void setEcceptionDesc(String ecceptionDesc) {
		this.ecceptionDesc = ecceptionDesc;
	}


	public String getExceptionCode() {
		return exceptionCode;
	}


	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
	
	

}
