/*
 * Holds one page returned by the platform: its path, its extension and its bytes. The pick-up
 * handlers fill it, and for downloads they replace the path with that of the local file written.
 */
package com.valvarel.teamsun.bean;

/**
 * 电子文件实体：内容管理平台返回的单页文件
 *
 */
public class ElectronicFile {
	//文件路径
	private String filePath;
	//文件类型（扩展名）
	private String fileType;
	//文件内容
	private byte[] fileByte;
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public byte[] getFileByte() {
		return fileByte;
	}
	public void setFileByte(byte[] fileByte) {
		this.fileByte = fileByte;
	}
}
