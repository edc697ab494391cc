/*
 * Delete request fixed in the constructor, with no setters: the server address and port to
 * contact, and the JSON body that DeleteFileHandler sends unchanged.
 */
package com.valvarel.teamsun.bean;

/**
 * 文件删除请求对象
 *
 */
public class DeleteFileRequ {
		//删除文件服务器IP
		private String  serverIP;
		//删除文件服务器端口号
		private int port;
		//删除文件JSON信息
		private String deleteJson;
		public DeleteFileRequ(String serverIP, int port, String deleteJson) {
			super();
			this.serverIP = serverIP;
			this.port = port;
			this.deleteJson = deleteJson;
		}
		public String getServerIP() {
			return serverIP;
		}
		public int getPort() {
			return port;
		}
		public String getDeleteJson() {
			return deleteJson;
		}
}
