/*
 * Page-count query fixed in the constructor: the platform's address and port, and the JSON body
 * that SelectPageIndexHandler sends unchanged.
 */
package com.valvarel.teamsun.bean;

/**
 * 文件页码查询请求对象
 *
 */
public class SelectPageIndexRequ {
		//查询页码服务器IP
		private String  serverIP;
		//查询页码服务器端口号
		private int port;
		//查询页码JSON信息
		private String selectPageIndexJson;
		public SelectPageIndexRequ(String serverIP, int port, String selectPageIndexJson) {
			super();
			this.serverIP = serverIP;
			this.port = port;
			this.selectPageIndexJson = selectPageIndexJson;
		}
		public String getServerIP() {
			return serverIP;
		}
		public int getPort() {
			return port;
		}
		public String getSelectPageIndexJson() {
			return selectPageIndexJson;
		}
}
