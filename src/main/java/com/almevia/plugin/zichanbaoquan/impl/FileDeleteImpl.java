/*
 * Sends a file-delete request to the content platform over a MINA socket and returns the server's
 * reply. The constructor picks the endpoint once. It reads sysHead.opeSys, location and areaCode
 * from the request JSON, looks up a comma-separated IP list under
 * areaCode_<opeSys>_<location>_<areaCode>, picks one IP at random and reads SERVER_PORT.
 * fileDeleteByFileId then strips the routing fields, validates the JSON against its opeType and
 * connects with a DeleteFileHandler. It blocks until the session closes and then reads the reply
 * that was left in the session.
 */
package com.almevia.plugin.zichanbaoquan.impl;

import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.FileDeleteClientI;
import com.almevia.plugin.zichanbaoquan.util.JsonValidator;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.valvarel.teamsun.bean.DeleteFileRequ;
import com.valvarel.teamsun.bean.DeleteFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;
import almevia.psbc.teamsun.networkio.socket.client.handler.DeleteFileHandler;

import java.util.Random;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 文件删除实现类
 */
public class FileDeleteImpl implements FileDeleteClientI {

	private static final Logger logger = Logger.getLogger(FileDeleteClientI.class);// 全局唯一日志实例
	/**
	 * Each instance keeps the endpoint its own constructor chose.
	 */
	private String serverIp;// 服务端Ip
	private int port;// 服务端端口，内容管理平台提供

	/**
	 * 构造方法
	 * @param jsonString
	 * @throws AlmeviaPluginException
	 */
	public FileDeleteImpl(String jsonString) throws AlmeviaPluginException{
		/**
		 * 1. 解析请求报文json，获取必须字段，网络类型，地区编码；
		 * 2. 从配置文件读取相应IP；
		 */
		JSONObject requestJson = (JSONObject) JSONObject.parse(jsonString);// 解析json字符串
		String opeSys = requestJson.getJSONObject("sysHead").getString("opeSys");
		String location =requestJson.getString("location");
		String areaCode =requestJson.getString("areaCode");

		logger.info("实例化下载对象");
		logger.info("业务系统传入网络类型："+location+"; 地区码："+areaCode);

		// Example: opeSys A, location B and areaCode C give the key areaCode_A_B_C; a missing
		// field is formatted as the text null.
		String ipKey = String.format("areaCode_%s_%s_%s", opeSys,location,areaCode);
		String area = PropertiesUtil.get(ipKey);
		// This runs before the area check, so an absent or non-numeric SERVER_PORT raises
		// NumberFormatException before the 001 error can be thrown.
		port = Integer.valueOf(PropertiesUtil.get("SERVER_PORT"));
		if (area == null) {
			throw new AlmeviaPluginException("001", ipKey + " 操作类型和地区码不存在!");
		}
		String[] serverIPs = area.split(",");
		// 使用java.util.Random类随机生成一个int型数
		Random random = new Random();
		// 使用nextInt()方法生成一个比serverIPs数组长度小的整数
		int ipIndex = random.nextInt(serverIPs.length);
		serverIp=serverIPs[ipIndex];
		logger.info("本地ip获取："+serverIp);
		logger.info("根据网络类型："+location+"; 地区码："+areaCode+ "; 获得操作内容管理平台省前置IP:"  +  serverIp  + 
				"  ;端口:" + port);

	}

	/**
	 * 文件删除操作。接受业务系统传入参数，调用socket客户端工具包
	 * ，向内容管理平台发送删除请求，并将返回具体结果，返回给业务系统
	 * 
	 * @param jsonString 文件删除请求json字符串
	 * @param callBakI 回调接口
	 * @return DeleteFileResp 删除结果响应
	 * @exception AlmeviaPluginException 插件异常,由客户端业务系统捕获异常并处理
	 */
	@Override
	public DeleteFileResp fileDeleteByFileId(String jsonString, CallBakI callBakI) throws AlmeviaPluginException {
		logger.info("开始进行文件删除操作！");
		DeleteFileResp fileDeleteResp = null;// 声明返回对象
		JSONObject requestJson = (JSONObject) JSONObject.parse(jsonString);// 解析json字符串
		String opeType = requestJson.getJSONObject("sysHead").getString("opeType");
		// location and areaCode serve only to route the call, so they are removed before
		// validation and before the JSON is sent.
		requestJson.remove("location");// 移除字段，避免污染报文
		logger.info("移除 location字段");
		requestJson.remove("areaCode");
		logger.info("移除 areaCode字段");
		// 报文格式检验
		JsonValidator.getInstanse().validate(requestJson.toString(), opeType);

		DeleteFileRequ deleFileRequ = new DeleteFileRequ(serverIp, port, requestJson.toJSONString());// 初始化删除请求对象
		AINioSocketConnector client = new AINioSocketConnector(deleFileRequ.getServerIP(),
				deleFileRequ.getPort());
		client.setHandler(new DeleteFileHandler());// 设置socket操作逻辑
		try {
			IoSession session = client.connect(deleFileRequ, true);// 建立连接并返回session
			// Blocks the calling thread until the session closes, so the reply attribute is read
			// only after the exchange has ended.
			session.getCloseFuture().awaitUninterruptibly();// 等待链接断开
			/* 获取服务器返回 */
			fileDeleteResp = (DeleteFileResp) session.getAttribute(ConstantUtil.Transfer.TRANS_RETURN);
			client.close();
		} catch (AlmeviaPsbcPluginException e) {
			// Socket-layer failures are rethrown as plugin error 002 with the same message; the
			// constructor uses 001 for an unknown routing key.
			throw new AlmeviaPluginException("002", e.getMessage());
		}
		// Null when the handler set no "TransReturn".
		return fileDeleteResp;
	}

}
