/*
 * Groups shared constants into nested classes: general system values, numeric request codes from
 * the client, numeric response codes from the server, keys for transfer data, and download-type
 * codes kept as strings.
 */
package com.valvarel.teamsun.utils;

/**
 * As declared, request codes run from 1 to 9 and response codes from 101 to 114, so the two ranges
 * do not overlap. The request codes are static but not final, so any code can reassign them at
 * runtime; every other constant here is final. FILE_SEPARATOR and LINE_SEPARATOR are read from
 * system properties when Sys is initialised, so they match the JVM running the code.
 */
public final class ConstantUtil {
	
	/**
	 * 通用常量
	 */
	public final static class Sys {
		
		/** 文件路径分隔符 */
		public final static String FILE_SEPARATOR = System.getProperty("file.separator");
		/** 回车换行符 */
		public final static String LINE_SEPARATOR = System.getProperty("line.separator");
		/** 开启 */
		public final static int ENABLED = 1;
		/** 禁用 */
		public final static int DISABLED = 0;
		/** 系统true */
		public final static String TRUE = "TRUE";
		/** 系统false */
		public final static String FALSE = "FALSE";
		/** 系统编码GBK */
		public final static String CHARSET = "GBK";
		/**系统名称  **/
		public final static String SYSNAME = "AI-MANAGE";
		/** 重复次数 **/
		public final static int REPEAT_NUM = 3;
	}
	
	/**
	 * 客户端请求编号
	 */
	public final static class RequestMessage {
		/** 上传处理 **/
		public static int UP_MESSAGE = 1;
		/** 返回文件字节数的值 **/
		public static int FILE_BYTES = 2;
		/** 返回文件读取EOF**/
		public static int FILE_EOF = 3;
		/** 文件是否存在 **/
		public static int FILE_ACCESS = 4;
		/** 文件下载 **/
		public static int FILE_DOWNLOAD = 5;
		/** 获取内容目录 **/
		public static int CONTENT_OPERATE = 6;
		/** 客户端断开连接处理 **/
		public static int SENT_MESSAGE = 7;
		/**文件删除 **/
		public static int FILE_DELETE = 8;
		/** 根据fileId列表查询文件列表**/
		public static int FILEID_SELECT= 9;
		
	}
	
	/**
	 * 服务器返回编号
	 */
	public final static class ResponseMessage {
		/** json消息验证 **/
		public static final int JSONVERIFY = 101;
		/** 文件传输完成 **/
		public static final int FULLFILE = 102;
		/** 客户端上传文件成功 **/
		public static final int UPLOADCOMPLETE = 103;
		/** 异常信息获取 **/
		public static final int ERRORMSG = 104;
		/** 判断文件是否存在 **/
		public static final int FILE_ACCESS = 105;
		/** 文件下载 **/
		public static final int FILEDOWNLOAD = 106;
		/** 文件名传递 **/
		public static final int FILE_NAME = 107;
		/** 返回文件字节数的值 **/
		public static final int FILE_BYTES = 108;
		/** 返回EOF文件读取完成的判断 **/
		public static final int FILE_EOF = 109;
		/** 获取内容目录 **/
		public static final int CONTENT_OPERATE = 110;
		/** 返回文件大小 **/
		public static final int FILE_SIZE = 111;
		/** 返回fileId列表数据 **/
		public static final int SELECT_FILEID = 112;
		/** 返回文件删除 **/
		public static final int DELETE_FILE = 113;
		/** 返回查询总页数 **/
		public static final int SELECT_PAGEINDEX = 114;
	}
	
	/**
	 * 传输数据常量
	 */
	public final static class Transfer {
		/** 待配置数据 **/
		public static final String TRANS_DATA = "TransData";
		/** 预配待返回数据 **/
		public static final String WAIT_RETURN = "WaitReturn";
		/** 已返回数据 **/
		public static final String TRANS_RETURN = "TransReturn";
	}
	
	
	/**
	 * 取件方式
	 */
	public final static class DownloadType {

		/** 取件**/
		public final static String PICKUP_FILE = "0";

		/** 下载**/
		public final static String DOWNLOAD_FILE = "1";

		/** 内容目录**/
		public final static String CONTENT_OPERATE = "2";

		/** 查询fileId列表**/
		public final static String SELECT_FILEIDS = "3";
	}

	
}
