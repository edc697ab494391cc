/*
 * Builds zip archives from a list of file paths with Commons Compress, writing either to a file on
 * disk or to memory returned as an InputStream. Both public methods wrap the target in a
 * CRC32-checked stream, set UTF-8 entry names and pass the zip stream to createFileToZaos, which
 * adds one entry per file. The in-memory variant then appends an ecmInfo.msg entry holding the
 * given text. Each method then finishes and closes the streams in order: zip stream, then checksum
 * stream, then the underlying stream.
 */
package com.valvarel.teamsun.utils;

import com.sun.xml.messaging.saaj.util.ByteOutputStream;
import com.valvarel.teamsun.inter.AlmeviaCompressI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.log4j.Logger;

/**
 * 
 * 将文件集合压缩成zip包
 * AlmeviaCompress
 *
 */
public class AlmeviaCompress implements AlmeviaCompressI {
	
	/**
	 * Size in bytes of the read buffer used to copy each input file into its entry.
	 */
	private static final int BUFFER = 4069;
	private Logger logger = Logger.getLogger(AlmeviaCompress.class);
	
	/**
	 * Returns false when the zip cannot be created, an input file is missing or closing fails; an
	 * input file that cannot be read throws its IOException.
	 */
	@Override
	public boolean compressZipFile(List<String> filePathList, String zipName)
			throws Throwable {
		OutputStream out = null;
		CheckedOutputStream cos = null;
		ZipArchiveOutputStream zaos = null;
		boolean flag = true;
		try{
			out = new FileOutputStream(new File(zipName));
			cos = new CheckedOutputStream(out, new CRC32());
			zaos = new ZipArchiveOutputStream(cos);
			zaos.setEncoding("UTF-8");
			// A missing input file throws FileNotFoundException out of the loop and is caught
			// below, so the method returns false; the partly written zip file is left on disk.
			createFileToZaos(zaos, filePathList);
		}catch(FileNotFoundException e){
			flag = false;
			e.printStackTrace();
		}finally{
			try {
				//关闭流
				if(zaos != null){
					zaos.flush();
					// finish writes the zip central directory and must run before the underlying
					// streams close, or the archive cannot be read.
					zaos.finish();
					zaos.close();
				}
				if(cos != null){
					cos.flush();
					cos.close();
				}
				if(out != null){
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;
	}

	@Override
	public InputStream compressZipInputStream(List<String> filePathList, String ecmInfo) throws Throwable {
		// Holds the whole archive in memory; newInputStream at the end reads back the bytes
		// written here.
		ByteOutputStream out = new ByteOutputStream();
		CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
		ZipArchiveOutputStream zaos = new ZipArchiveOutputStream(cos);
		zaos.setEncoding("UTF-8");
		// File entries are written first and ecmInfo.msg after them, so the info entry is last in
		// the archive.
		createFileToZaos(zaos, filePathList);
		putEcmInfoToZoas(ecmInfo, zaos);
		try {
			//关闭流
			if (zaos != null) {
				zaos.flush();
				zaos.finish();
				zaos.close();
			}
			if (cos != null) {
				cos.flush();
				cos.close();
			}
			if (out != null) {
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Created after the streams are closed, so the bytes include the finished archive with its
		// central directory.
		return out.newInputStream();
	}

	private void putEcmInfoToZoas(String ecmInfo,
			ZipArchiveOutputStream zaos) {
		//添加存储的ecm上传所需要的信息
		logger.info("压缩前获取到ecmInfo文件内容为："+ecmInfo);
		try {
			ZipArchiveEntry archiveEntry = new ZipArchiveEntry("ecmInfo.msg");
			zaos.putArchiveEntry(archiveEntry);
			//文件内容写入到压缩zip包中
			zaos.write(ecmInfo.getBytes(Charset.defaultCharset()));
			zaos.flush();
			zaos.closeArchiveEntry();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 
	 * 将列表中的各文件以其文件名作为条目写入zip包
	 * @param zaos
	 * @param filePathList
	 */
	private void createFileToZaos(ZipArchiveOutputStream zaos,
			List<String> filePathList) throws Throwable {
		for (String absolutePath : filePathList) {
			InputStream in = null;
			try {
				File file = new File(absolutePath);
				// Only the last path element is kept, so for example "a/x.txt" and "b/x.txt"
				// produce two entries both named x.txt.
				String fileName = file.getName();
				//zip文件中的名称：fileName
				ZipArchiveEntry archiveEntry = new ZipArchiveEntry(fileName);
				zaos.putArchiveEntry(archiveEntry);
				int read = 0;
				//读取待压缩的文件并写进压缩包里
				in = new BufferedInputStream(new FileInputStream(file));
				byte[] b = new byte[BUFFER];
				while (-1 != (read = in.read(b, 0, b.length))) {
					zaos.write(b, 0, read);
				}
				zaos.flush();
				// Each entry must be closed before the next putArchiveEntry call.
				zaos.closeArchiveEntry();
			} finally {
				try {
					if (in != null) {
						// Done in finally so each file handle is released even when copying into
						// the entry throws.
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
