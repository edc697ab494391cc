/*
 * Describes one upload: target server and port, archive name, size, the stream to send, a progress
 * callback, a reply JSON slot and a repeat_num count. The full constructor sets everything except
 * the size and the reply JSON, which stay 0 and null until their setters are called. The empty
 * constructor leaves every field at its default so fields can be set one by one.
 */
package com.valvarel.teamsun.bean;

import com.valvarel.teamsun.inter.CallBakI;

import java.io.InputStream;

/**
 * 接收上传文件请求对象
 *
 */
public class UploadFileRequ {
	//上传文件服务器IP
	private String  serverIP;
	//上传文件服务器端口号
	private int port;
	//压缩文件名称
	private String zipName;
	//文件大小
	private int uploadFileSize;
	//返回客户端的JSON信息
	private String  returnBusJson;
	//上传文件服务端回调
	private CallBakI callBakI;
	
	/**
	 * Held only by reference: this class never opens, reads or closes the stream, so whoever
	 * supplies it must close it.
	 */
	private InputStream uploadFileInputStream;
	
	/**
	 * Stored and returned as given; nothing here checks its range.
	 */
	private int repeat_num;
	
	public int getRepeat_num() {
		return repeat_num;
	}
	public void setRepeat_num(int repeat_num) {
		this.repeat_num = repeat_num;
	}
	//定义空的构造函数，用于设置上传文件流对象
	public UploadFileRequ(){
		
	}
	//上传文件
	public UploadFileRequ(String serverIP, int port, String zipName,
			CallBakI callBakI,InputStream uploadFileInputStream,int repeat_num) {
		super();
		this.serverIP = serverIP;
		this.port = port;
		this.zipName = zipName;
	
		this.callBakI = callBakI;
		this.uploadFileInputStream = uploadFileInputStream;
		this.repeat_num=repeat_num;
	}

	public InputStream getUploadFileInputStream() {
		return uploadFileInputStream;
	}
	public void setUploadFileInputStream(InputStream uploadFileInputStream) {
		this.uploadFileInputStream = uploadFileInputStream;
	}
	public String getServerIP() {
		return serverIP;
	}
	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}

	public String getZipName() {
		return zipName;
	}
	public void setZipName(String zipName) {
		this.zipName = zipName;
	}
	public CallBakI getCallBakI() {
		return callBakI;
	}
	public void setCallBakI(CallBakI callBakI) {
		this.callBakI = callBakI;
	}
	public int getUploadFileSize() {
		return uploadFileSize;
	}
	public void setUploadFileSize(int uploadFileSize) {
		this.uploadFileSize = uploadFileSize;
	}
	public String getReturnBusJson() {
		return returnBusJson;
	}
	public void setReturnBusJson(String returnBusJson) {
		this.returnBusJson = returnBusJson;
	}
	

}
