/*
 * Carries one download request: server address and port, the request JSON, an optional save path,
 * a type, and an optional progress callback. The three constructors fill progressively more
 * fields, and any field a constructor omits stays null until its setter is called.
 */
package com.valvarel.teamsun.bean;

import com.valvarel.teamsun.inter.CallBakI;

/**
 * 文件提取请求对象
 *
 */
public class PickUpFileRequ {
		//提取文件服务器IP
		private String  serverIP;
		//提取文件服务器端口号
		private int port;
		//提取文件JSON信息
		private String pickUpJson;
		//提取所保存的地址
		private String downLoadPath;
	
		//提取文件的类型
		private String pickUpType;
		//回调
		private CallBakI callBakI;
		/**
		 * Leaves the save path and callback null.
		 */
		public PickUpFileRequ(String serverIP, int port, String pickUpJson,
				String pickUpType) {
			super();
			this.serverIP = serverIP;
			this.port = port;
			this.pickUpJson = pickUpJson;
			this.pickUpType = pickUpType;
		}
		/**
		 * Here the type comes before the save path, while the six-argument constructor reverses
		 * that order; both are strings, so swapped arguments still compile.
		 */
		public PickUpFileRequ(String serverIP, int port, String pickUpJson,
				String pickUpType, String downLoadPath) {
			super();
			this.serverIP = serverIP;
			this.port = port;
			this.pickUpJson = pickUpJson;
			this.pickUpType = pickUpType;
			this.downLoadPath = downLoadPath;
		}
		/**
		 * This is the only constructor that stores the callback.
		 */
		public PickUpFileRequ(String serverIP, int port, String pickUpJson,
				String downLoadPath, String pickUpType, CallBakI callBakI) {
			super();
			this.serverIP = serverIP;
			this.port = port;
			this.pickUpJson = pickUpJson;
			this.downLoadPath = downLoadPath;
			this.pickUpType = pickUpType;
			this.callBakI = callBakI;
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
		public String getPickUpJson() {
			return pickUpJson;
		}
		public void setPickUpJson(String pickUpJson) {
			this.pickUpJson = pickUpJson;
		}
		public String getPickUpType() {
			return pickUpType;
		}
		public void setPickUpType(String pickUpType) {
			this.pickUpType = pickUpType;
		}
		public String getDownLoadPath() {
			return downLoadPath;
		}
		public void setDownLoadPath(String downLoadPath) {
			this.downLoadPath = downLoadPath;
		}
		public CallBakI getCallBakI() {
			return callBakI;
		}
		public void setCallBakI(CallBakI callBakI) {
			this.callBakI = callBakI;
		}


		
		
}
