/*
 * Looks up how many pages each file id has and then downloads every one of those pages. The
 * one-arg constructor routes the same way as the delete client: a random IP from the
 * areaCode_<opeSys>_<location>_<areaCode> list plus SERVER_PORT. selectPageIndexByFileIds sends
 * the validated query over a MINA socket with a SelectPageIndexHandler and returns the reply that
 * is left in the session once it closes. downloadAllTheImage takes that reply and parses its
 * opeDesc into file id and page count pairs. For each page it calls a DownloadClientImpl built
 * from the request's own routing fields and collects one DownLoadFileResp per page, in order.
 */
package com.almevia.plugin.zichanbaoquan.impl;

import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.DownloadClientI;
import com.almevia.plugin.zichanbaoquan.interfase.SelectPageIndexByFileIdClientI;
import com.almevia.plugin.zichanbaoquan.util.JsonValidator;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.valvarel.teamsun.bean.SelectPageIndexRequ;
import com.valvarel.teamsun.bean.SelectPageIndexResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;
import almevia.psbc.teamsun.networkio.socket.client.handler.SelectPageIndexHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 根据业务系统传入的索引号，先查询各个索引号对应的页码
 * 并循环下载各页内容
 *
 */
public class SelectPageIndexByFileIdImpl implements SelectPageIndexByFileIdClientI {
	private static final Logger logger = Logger.getLogger(SelectPageIndexByFileIdImpl.class);// 全局唯一日志实例
	/**
	 * Each instance keeps the endpoint its own one-arg constructor chose.
	 */
	private String serverIp;// 服务端Ip
	private int port;// 服务端端口，内容管理平台提供
	/**
	 * Sets no endpoint, so only downloadAllTheImage, which takes its server from the request,
	 * works on such an instance.
	 */
	public SelectPageIndexByFileIdImpl() {
	}
	/**
	 * Throws 001 when no IP list is configured for the key; an unset SERVER_PORT fails earlier
	 * with NumberFormatException.
	 */
	public SelectPageIndexByFileIdImpl(String jsonString) throws AlmeviaPluginException{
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

		String ipKey = String.format("areaCode_%s_%s_%s", opeSys, location,areaCode);
		String area = PropertiesUtil.get(ipKey);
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

	@Override
	public SelectPageIndexResp selectPageIndexByFileIds(String param, CallBakI callBakI) throws AlmeviaPluginException {
		logger.info("开始索引号查询对应页码操作！");
		SelectPageIndexResp selectPageIndexResp = null;// 声明返回对象
		JSONObject requestJson = (JSONObject) JSONObject.parse(param);// 解析json字符串
		String opeType = requestJson.getJSONObject("sysHead").getString("opeType");
		// The routing fields are dropped, so only the message fields are validated and sent.
		requestJson.remove("location");// 移除字段，避免污染报文
		requestJson.remove("areaCode");
		// 报文格式检验
		JsonValidator.getInstanse().validate(requestJson.toString(), opeType);
		SelectPageIndexRequ selectPageIndexRequ = new SelectPageIndexRequ(serverIp, port, requestJson.toJSONString());// 初始化页码查询请求对象
		AINioSocketConnector client = new AINioSocketConnector(selectPageIndexRequ.getServerIP(),
				selectPageIndexRequ.getPort());
		client.setHandler(new SelectPageIndexHandler());// 设置socket操作逻辑，链接返回和索引号查询页码对象
		try {
			IoSession session = client.connect(selectPageIndexRequ, true);// 建立连接并返回session
			// Blocks until the session closes, and only then reads the stored reply.
			session.getCloseFuture().awaitUninterruptibly();// 等待链接断开
			/* 获取服务器返回 */
			selectPageIndexResp = (SelectPageIndexResp) session.getAttribute(ConstantUtil.Transfer.TRANS_RETURN);
			client.close();
		} catch (AlmeviaPsbcPluginException e) {
			// Socket failures become plugin error 002 with the original message.
			throw new AlmeviaPluginException("002", e.getMessage());
		}
		
		return selectPageIndexResp;
	}
	@Override
	public List<DownLoadFileResp> downloadAllTheImage(String param, CallBakI callBakI, String fileSavePath,SelectPageIndexResp selectPageIndexResp)
			throws AlmeviaPluginException {
		List<DownLoadFileResp> downLoadFileResps = new ArrayList<DownLoadFileResp>();
		// opeDesc is parsed as JSON; its desc value holds comma-separated entries, and each entry
		// is split at ':' into a file id part and a page count.
		String respString =selectPageIndexResp.getOpeDesc();
		JSONObject respJsonObject =(JSONObject) JSONObject.parse(respString);
		String respDesc =respJsonObject.getString("desc");
		String[] pageIndexs =respDesc.split(",");
		
		
		JSONObject requestJson = (JSONObject) JSONObject.parse(param);
		String location =requestJson.getString("location");
		String areaCode =requestJson.getString("areaCode");
		String opeSys = requestJson.getJSONObject("sysHead").getString("opeSys");
		
		
		// Built from the request before anything is stripped, and location and areaCode also stay
		// in requestJson for every page call.
		DownloadClientI downloadClientI = new DownloadClientImpl(location, areaCode, opeSys);
		
		for (int i = 0; i < pageIndexs.length; i++) {
			// An entry without ':' throws ArrayIndexOutOfBoundsException here.
			String pageIndex = pageIndexs[i].split(":")[1];
			// 去掉末尾的右括号
			if (pageIndex.contains("}")) {
				// Example: the last entry's count 3} becomes 3.
				pageIndex = pageIndex.substring(0, pageIndex.length() - 1);
			}
			// 当前要下载的文件索引号
			String fileIdString = pageIndexs[i].split(":")[0].substring(1, 13);
			if (pageIndexs[i].split(":")[0].contains("{")) {
				fileIdString = pageIndexs[i].split(":")[0].substring(2, 14);
			}
			// 封装请求报文busi节点信息
			String setDownloadString = "{\"fileId\":\"\",\"pageIndex\":\"\"}";
			JSONObject downloadFileId = JSONObject.parseObject(setDownloadString);
			downloadFileId.put("fileId", fileIdString);
		
// 改变请求报文头中opeType为影像下载。
			requestJson.getJSONObject("sysHead").put("opeType", "T01302");
// 开始逐页下载
			int pageIndexNum = Integer.parseInt(pageIndex);
			// Pages are numbered from 1: a count of 3 requests pages 1, 2 and 3, and a count of 0
			// requests none.
			for (int j = 0; j < pageIndexNum; j++) {
				logger.info("接收内容管理平台后台返回文件页码查询结果："+" 位置为  " + i + "  文件索引号为：   " + fileIdString + " 对应总文件数为： "
						+ pageIndexNum + "  本次下载对应的文件页码为：  " + (j + 1));
				// 使用setDownloadString封装请求报文中busi的内容
				downloadFileId.put("pageIndex", (j + 1));
				// 去掉索引号检索中返回的版本号version节点
				if(downloadFileId.containsKey("version")){
					downloadFileId.remove("version");
				}
				// requestJson and downloadFileId are reused across iterations, so each call
				// receives the same objects with busi set to the current page and opeType T01302.
				requestJson.put("busi", downloadFileId);
				// 调用整页下载
				DownLoadFileResp downLoadFileResp =downloadClientI.downloadAllTheImage(requestJson, callBakI, fileSavePath);
				// Responses are appended in desc order and then page order; for example, counts 2
				// and 3 give five entries.
				downLoadFileResps.add(downLoadFileResp);
			}
		}
		
		
		return downLoadFileResps;
	}

}
