package com.valvarel.teamsun.inter;

import java.io.InputStream;
import java.util.List;

/**
 * 
 * 将文件集合压缩成zip包
 * AlmeviaCompressI
 *
 */
public interface AlmeviaCompressI {
	
	/**
	 * 
	 * 将文件路径列表中的文件压缩到指定的zip文件
	 * @param filePathList 待压缩文件的路径
	 * @param zipName zip文件路径
	 * @return 是否压缩成功
	 */
	public boolean compressZipFile(List<String> filePathList, String zipName) throws Throwable;
	
	/**
	 * Returns the zip of the listed files as a stream, with ecmInfo stored in the archive
	 * alongside them.
	 */
	public InputStream compressZipInputStream(List<String> filePathList, String ecmInfo) throws Throwable;

}
