/*
 * Downloads files from a content management server over socket sessions and writes them under a
 * folder the caller gives. Configured instances pick a server from properties by operating system,
 * network type and area code. The request JSON is stripped of location and areaCode and validated,
 * then turned into PickUpFileRequ objects; downloadFile fetches each page and writeFile saves it.
 * Batch downloads first run a T01201 index query, then rewrite the same request into one T01302
 * download per returned fileId. The request JSON is changed in place throughout: busi gains
 * pageIndex and version, and batch downloads replace busi outright.
 */
package com.almevia.plugin.zichanbaoquan.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.DownloadClientI;
import com.almevia.plugin.zichanbaoquan.util.JsonValidator;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.valvarel.teamsun.bean.ElectronicFile;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.PickUpFileResp;
import com.valvarel.teamsun.bean.SelectFileIdRequ;
import com.valvarel.teamsun.bean.SelectFileIdResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;
import almevia.psbc.teamsun.networkio.socket.client.handler.PickUpFileHandler;
import almevia.psbc.teamsun.networkio.socket.client.handler.PickUpFileHandlerForDownload;
import almevia.psbc.teamsun.networkio.socket.client.handler.SelectFileIdHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 下载操作的接口实现
 * 
 */
public class DownloadClientImpl implements DownloadClientI {
	private static final Logger logger = Logger.getLogger(DownloadClientImpl.class);
	/**
	 * Each configured constructor sets serverIp and port for its own instance only.
	 */
	private String serverIp ;
	private int port ;
	private static String fileSavePath;
	private static CountDownLatch countDownLatch = null;
	/**
	 * 类的构造函数
	 * @param location  业务系统传入的网络类型
	 * @param areaCode  业务系统上送的地区码
	 * @param opeSys    业务系统传入的操作系统类型
	 * @throws AlmeviaPluginException
	 */
	public DownloadClientImpl(String location,String areaCode,String opeSys) throws AlmeviaPluginException {
		logger.info("实例化下载对象");
		logger.info("业务系统传入网络类型："+location+"; 地区码："+ areaCode);
		//根据地区码，操作系统以及业务系统传入的网络类型选择操作内容管理平台ip
		String ipKey = "areaCode_" + opeSys + "_"
				+ location + "_" + areaCode;
		//获取配置的ip,并获得操作内容管理平台对应服务端口信息
		String area = PropertiesUtil.get(ipKey);
		// Integer.valueOf throws NumberFormatException for a non-numeric SERVER_PORT.
		port = Integer.valueOf(PropertiesUtil
				.get("SERVER_PORT"));
		// The key is areaCode_<opeSys>_<location>_<areaCode>, so opeSys win, location in and
		// areaCode 1100 give areaCode_win_in_1100. The port is parsed before this check, so a bad
		// SERVER_PORT fails first even when the key is also missing.
		if (area == null) {
			throw new AlmeviaPluginException("001", ipKey + " 操作类型和地区码不存在!");
		}
		//如果配置了多个ip，随机选取一个
		String[] serverIPs = area.split(",");
		Random random = new Random();
		int serverIpLength = serverIPs.length;
		// A value listing two servers splits into an array of length 2, so nextInt(2) picks index
		// 0 or 1 with equal chance; the instance keeps that pick for all its requests.
		int ipIndex = random.nextInt(serverIpLength);
		serverIp = serverIPs[ipIndex];
		logger.info("本地ip获取："+serverIp);
		logger.info("根据网络类型：" + location + "; 地区码：" + areaCode+"; 获得操作内容管理平台省前置IP:"+serverIp+"  ;端口:"+port);
	}
	/**
	 * Sets no server: downloadFile takes it from each request, and the String form of
	 * downloadAllTheImage builds a configured instance for the request.
	 */
	public DownloadClientImpl() {
	
	}

	/**
	 * Builds at most one request, for the current page, aimed at this instance's serverIp and
	 * port, and needs sysHead and busi objects in requestJson. T01201, T01202 and T01207 give a
	 * pick-up request without a save path, T01302 gives a download request that carries savePath,
	 * and any other opeType returns an empty list.
	 */
	public List<PickUpFileRequ> processRequestJson(JSONObject requestJson,
			String savePath) {

		List<PickUpFileRequ> pickUpFileRequs = new ArrayList<PickUpFileRequ>();
		String opeType = requestJson.getJSONObject("sysHead").getString(
				"opeType");
		String pageIndex = null;
		//如果传入的报文中无页码或者页码为空，设置页码为1
		String requesPageIndex = requestJson.getJSONObject("busi").getString("pageIndex");
		// A missing or empty pageIndex becomes "1". The value is written back into busi with an
		// empty version so that the serialized request carries both.
		if(requesPageIndex == null || requesPageIndex.equals("") ){
			pageIndex = "1";
		}else{
			pageIndex = requestJson.getJSONObject("busi").getString("pageIndex");
		}
		//统一设置页码并添加空版本号
		requestJson.getJSONObject("busi").put("pageIndex", pageIndex);
		requestJson.getJSONObject("busi").put("version", "");
		logger.info("交易码为："+opeType);
		if ("T01207".equals(opeType)) {
			PickUpFileRequ requ = new PickUpFileRequ(serverIp,
					port, requestJson.toString(),
					ConstantUtil.DownloadType.PICKUP_FILE);
			pickUpFileRequs.add(requ);
		} else if ("T01202".equals(opeType)) {
			PickUpFileRequ requ = new PickUpFileRequ(serverIp,
					port, requestJson.toString(),
					ConstantUtil.DownloadType.PICKUP_FILE);
			pickUpFileRequs.add(requ);
		} else if ("T01302".equals(opeType)) {
			PickUpFileRequ requ = new PickUpFileRequ(serverIp,
					port, requestJson.toString(),
					ConstantUtil.DownloadType.DOWNLOAD_FILE, savePath);
			pickUpFileRequs.add(requ);
		} else if ("T01201".equals(opeType)) {
			PickUpFileRequ requ = new PickUpFileRequ(serverIp,
					port, requestJson.toString(),
					ConstantUtil.DownloadType.PICKUP_FILE);
			pickUpFileRequs.add(requ);
		}
		return pickUpFileRequs;
	}
	public List<SelectFileIdRequ> processRequestJson2(JSONObject requestJson,
			String savePath) {

		List<SelectFileIdRequ> selectFileIdRequs = new ArrayList<SelectFileIdRequ>();
		String opeType = requestJson.getJSONObject("sysHead").getString(
				"opeType");
		// Only T01201 yields an index-query request, with type "0" and this instance's server; any
		// other opeType returns an empty list.
		if ("T01201".equals(opeType)) {
			SelectFileIdRequ requ = new SelectFileIdRequ(serverIp,
					port, requestJson.toString(),
					"0");
			selectFileIdRequs.add(requ);
		}
		return selectFileIdRequs;
	}

	/**
	 * Page 1 uses the request built by processRequestJson. Pages 2..totalPage always use type "1".
	 * Success means no page failed and one path per page: totalPage 3 needs 3 entries. Then
	 * callBakI is told and opeResult is "0". Otherwise opeResult is left unset.
	 */
	private DownLoadFileResp downloadService(JSONObject requestJson,String fileSavePath,CallBakI callBakI) throws AlmeviaPluginException{
		//组件文件路径列表
		List<String> filePathList = new ArrayList<String>();
		//组装发往socket服务端报文
		List<PickUpFileRequ> pickUpFileRequs = processRequestJson(requestJson,
				fileSavePath);
		// get(0) needs a non-empty list, so opeType must be one of the four that
		// processRequestJson handles.
		PickUpFileRequ pickUpFileRequ = pickUpFileRequs.get(0);
		//实例化下载对象
		DownloadClientImpl downloadClientImpl=new DownloadClientImpl();
		PickUpFileResp pickUpFileResp = null;
		String errMessage=null;
		//下载操作
		try {
			pickUpFileResp = downloadClientImpl
					.downloadFile(pickUpFileRequ);
			String absolutePath = "";
			// If the server response already lists a file, its reported path is used instead of
			// writing one; without a file writeFile reports the failed page.
			if (pickUpFileResp != null && pickUpFileResp.getFileList() != null
					&& pickUpFileResp.getFileList().size() > 0) {
				absolutePath = pickUpFileResp.getFileList().get(0)
						.getFilePath();
			} else {
				logger.info("调用了writeFile方法");
				absolutePath = writeFile(requestJson, fileSavePath,
						pickUpFileResp);
			}
			// This path counts toward totalPage, and an exception before this line leaves the list
			// one entry short.
			filePathList.add(absolutePath);
		} catch (AlmeviaPsbcPluginException e) {
			//处理下载失败的报文
			errMessage=e.getMessage();
		}
		// A failed first page leaves pickUpFileResp null, so totalPage is 0 and no more pages are
		// fetched; otherwise the total reported by the first page drives the loop.
		int totalPage = pickUpFileResp == null ? 0 : pickUpFileResp.getTotalPage();
		// Each later page rewrites pageIndex in the shared requestJson before it is serialized, so
		// writeFile names that page with the same number; totalPage 3 fetches pages 2 and 3.
		for (int i = 2; i < totalPage + 1; i++) {
			requestJson.getJSONObject("busi").put("pageIndex", String.valueOf(i));
			requestJson.getJSONObject("busi").put("version", "");
			System.err.println("获取的报文为："+requestJson.toJSONString());
			PickUpFileRequ requ = new PickUpFileRequ(serverIp,
					port, requestJson.toString(),
					ConstantUtil.DownloadType.DOWNLOAD_FILE, fileSavePath);
			try {
				pickUpFileResp = downloadClientImpl
						.downloadFile(requ);
			} catch (AlmeviaPsbcPluginException e) {
				//下载失败
				errMessage=e.getMessage();
				// A failed download adds no path, so the path count falls short of totalPage and
				// the result counts as failed.
				continue;
			}
			String absolutePath = null;
			try {
				absolutePath = writeFile(requestJson,
						fileSavePath, pickUpFileResp);
			} catch (AlmeviaPsbcPluginException e) {
				errMessage=e.getMessage();
			}
			// After a failed write a null path is still added, and errMessage keeps the result
			// failed.
			filePathList.add(absolutePath);
		}
		DownLoadFileResp downLoadFileResp = new DownLoadFileResp();
		//每一页都得到了文件路径，说明下载成功
		if (errMessage == null && totalPage == filePathList.size()) {
			// callBakI is notified only on full success, with an empty string and 1.
			callBakI.upadte("", 1);
			//组装下载成功时返回给业务系统报文
			downLoadFileResp.setOpeResult("0");
			downLoadFileResp.setFilePath(filePathList);
			logger.info("插件返回业务系统对象："+JSON.toJSONString(downLoadFileResp));
		}else{
			logger.info("下载失败，错误信息为："+errMessage);
		}
		return downLoadFileResp;
	}
	/**
	 * 写入附件
	 * @param requestJson 下载请求报文
	 * @param fileSavePath 下载路径
	 * @param pickUpFileResp socket服务端返回报文对象
	 * @return  返回文件全路径，组装成文件列表返回给业务系统
	 * @throws AlmeviaPsbcPluginException 
	 * 
	 */
	private String writeFile(JSONObject requestJson,String fileSavePath,PickUpFileResp pickUpFileResp) throws AlmeviaPsbcPluginException{
		logger.info("pickUpFileResp******"+pickUpFileResp);
		// A null response or an empty file list is reported as code 002, with the server's desc
		// when a response exists.
		if (pickUpFileResp == null || pickUpFileResp.getFileList() == null || pickUpFileResp.getFileList().isEmpty()) {
			throw new AlmeviaPsbcPluginException("002", "内容管理平台未返回文件：" + (pickUpFileResp == null ? "无返回" : pickUpFileResp.getDesc()));
		}
		String fileId = requestJson.getJSONObject("busi").getString(
				"fileId");
		String pageIndexStr = requestJson.getJSONObject("busi").getString(
				"pageIndex");
		String fileType = pickUpFileResp.getFileType();
		String splitLine = ConstantUtil.Sys.FILE_SEPARATOR;
		logger.info("获取本次下载的文件类型为："+ fileType);
		// Only the first ElectronicFile is written, and its own file type, not the response's
		// fileType, forms the extension.
		ElectronicFile electronicFile = pickUpFileResp.getFileList().get(0);
		logger.info("本次获取ElectronicFile："+electronicFile);
		// The name is <fileId>_<pageIndex>.<type>, so fileId A1 on page 2 with type jpg gives
		// A1_2.jpg inside fileSavePath.
		String absolutePath = fileSavePath + splitLine + fileId
				+ "_" + pageIndexStr + "." + electronicFile.getFileType();
		logger.info("本次操作文件保存全路径为："+absolutePath);
		try {
			// fileId comes from the request, so a value such as ../x could resolve outside
			// fileSavePath; the canonical check rejects it before anything is written.
			if (!isInsideFolder(new File(fileSavePath + splitLine), new File(absolutePath))) {
				throw new IOException("文件保存路径不在下载目录内：" + absolutePath);
			}
			// false truncates any existing file with the same name, so downloading again replaces
			// the earlier page.
			FileOutputStream out = new FileOutputStream(new File(
					absolutePath), false);
			try {
				out.write(electronicFile.getFileByte());
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Path-check failures and write failures both surface as code 002, which
			// downloadService catches for each page.
			throw new AlmeviaPsbcPluginException("002", "文件保存失败：" + e.getMessage());
		}		
		return absolutePath;
	}

	/**
	 * Canonical paths resolve .. and links. The trailing separator stops a sibling with a longer
	 * name from matching: with base /data/dl, /data/dl2/a.jpg fails because it does not start with
	 * /data/dl/.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	/**
	 * 下载报文文件的方法
	 * @param requestJson 下载请求报文
	 * @param callBakI  回调接口实现类对象
	 * @param fileSavePath 文件下载路径
	 */
	@Override
	public DownLoadFileResp downloadAllTheImage(JSONObject requestJson,CallBakI callBakI,String fileSavePath)
			throws AlmeviaPluginException {
		// location and areaCode are removed before validation, so the validator never sees them.
		// The server is the one this instance was built for.
		logger.info("进入JPG下载》");
        String opeType = requestJson.getJSONObject("sysHead").getString("opeType");
		requestJson.remove("location");
		logger.info("移除 location字段");
		requestJson.remove("areaCode");
		logger.info("移除 areaCode字段");
		//验证请求报文合法性
		JsonValidator.getInstanse().validate(requestJson.toString(),opeType);

		// Every page uses this instance's serverIp and port, and in batch downloads that is the
		// instance that ran the index query.
		return downloadService(requestJson, fileSavePath, callBakI);

  }
	@Override
	public DownLoadFileResp downloadAllTheImage(String param,
			CallBakI callBakI, String fileSavePath) throws AlmeviaPluginException {
		logger.info("进入JPG下载》");
		// The new instance is built for the request's location and areaCode, and downloads with its
		// server. If that lookup fails, the error is thrown.
		JSONObject requestJson = (JSONObject) JSONObject.parse(param);
        // location and areaCode are read before they are removed, because the configured instance
        // needs them to choose its server.
        String opeSys = requestJson.getJSONObject("sysHead").getString("opeSys");
		String location = requestJson.getString("location");
		String areaCode = requestJson.getString("areaCode");
		DownloadClientImpl downloadClientImpl = new DownloadClientImpl(location,areaCode,opeSys);
        String opeType = requestJson.getJSONObject("sysHead").getString("opeType");
		requestJson.remove("location");
		logger.info("移除 location字段");
		requestJson.remove("areaCode");
		logger.info("移除 areaCode字段");
		//验证请求报文合法性
		JsonValidator.getInstanse().validate(requestJson.toString(),opeType);

		// downloadService runs on the new instance, so this instance's own server fields play no
		// part.
		return downloadClientImpl.downloadService(requestJson, fileSavePath, callBakI);
	}
	/**
	 * 进行文件的下载
	 * 
	 * @param pickUpFileRequ
	 *            文件下载请求实体
	 * @return PickUpFileResp 文件下载响应实体
	 * @throws AlmeviaPsbcPluginException 
	 */
	public PickUpFileResp downloadFile(PickUpFileRequ pickUpFileRequ) throws AlmeviaPsbcPluginException {
		PickUpFileResp pickUpFileResp = null;
		logger.info("进入到IO下载相关模块-->");
		AINioSocketConnector client = new AINioSocketConnector(
				pickUpFileRequ.getServerIP(), pickUpFileRequ.getPort());
		// The pick-up type on the request chooses which handler the connector uses for this
		// session.
		if (ConstantUtil.DownloadType.PICKUP_FILE.equals(pickUpFileRequ.getPickUpType())) {
			logger.info("开始进行文件调阅>");
			client.setHandler(new PickUpFileHandler());
		} else if (ConstantUtil.DownloadType.DOWNLOAD_FILE.equals(pickUpFileRequ
				.getPickUpType())) {
			logger.info("开始进行文件下载>");
			client.setHandler(new PickUpFileHandlerForDownload());
		}
		IoSession session = client.connect(pickUpFileRequ, true);
		// Blocks until the session closes, and only then reads the TRANS_RETURN attribute. An
		// absent attribute returns null, which downloadService turns into a failed page through
		// writeFile.
		session.getCloseFuture().awaitUninterruptibly();
		pickUpFileResp = (PickUpFileResp) session
				.getAttribute(ConstantUtil.Transfer.TRANS_RETURN);
		client.close();
		logger.info("执行IO下载相关模块结束");
		return pickUpFileResp;

	}
	@Override
	public DownLoadFileResp selectFileIdResp(String fileSavePath,
			String param, CallBakI callBakI) throws AlmeviaPluginException {
		logger.info("开始根据公司营销系统批次号查询对应索引号！");
		JSONObject requestJson = (JSONObject) JSON.parse(param);
		String opeType = requestJson.getJSONObject("sysHead").getString("opeType");
		requestJson.remove("location");
		logger.info("移除 location字段");
		requestJson.remove("areaCode");
		logger.info("移除 areaCode字段");
		//验证请求报文合法性
		JsonValidator.getInstanse().validate(requestJson.toString(),opeType);
		// The index query uses this instance's serverIp and port.
		SelectFileIdResp selectFileId = selectFileIdService(requestJson, callBakI);
		// A null response, including the null left by a connection error in selectFileIdService,
		// or a null fileLists ends the call with code 002 before any download starts.
		if (selectFileId == null || selectFileId.getFileLists() == null) {
			throw new AlmeviaPluginException("002", "索引查询失败：" + (selectFileId == null ? "内容管理平台无返回" : selectFileId.getOpeDesc()));
		}
		DownLoadFileResp downLoadFileResp = downLoadByBatchId(requestJson,fileSavePath,callBakI,selectFileId);
		return downLoadFileResp;
	}
	/**
	 * 根据索引批量下载
	 * @param requestJson  请求文件下载接口报文
	 * @param fileSavePath 文件下载路径
	 * @param callBakI  回调接口实现类
	 * @param selectFileIdResp 查询索引返回报文
	 * @return 汇总后的下载结果
	 * @throws AlmeviaPluginException 
	 */
	private DownLoadFileResp downLoadByBatchId(JSONObject requestJson,String fileSavePath,CallBakI callBakI,SelectFileIdResp selectFileIdResp) throws AlmeviaPluginException {
		// Each map entry is fileId -> file name, and each becomes its own T01302 download. Paths
		// from all downloads are collected. opeResult, batchId, opeCode and opeDesc reflect only
		// the last entry, unless a download fails: its result is returned at once. An empty
		// fileLists returns an empty path list with no opeResult.
		DownLoadFileResp downLoad = new DownLoadFileResp();
		downLoad.setFilePath(new ArrayList<String>());
		String result = selectFileIdResp.getOpeResult();
		System.out.println("索引查询返回结果是："+result);
		List<Map<String, String>> fileLists = selectFileIdResp.getFileLists();
		Iterator<Map<String, String>> iterator = fileLists.iterator();
		while(iterator.hasNext()){
			Map<String, String> fileIdMap = iterator.next();
			Iterator<Map.Entry<String, String>> entryIterator = fileIdMap.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry<String, String> file = entryIterator.next();
				// getPictureDownLoadJson rewrites requestJson itself, so each entry replaces busi
				// with just its fileId and sets opeType T01302 on the same object.
				JSONObject downloadJson = getPictureDownLoadJson(requestJson, file.getKey(), file.getValue());
				// Goes through the JSONObject form, which validates each rewritten request as
				// T01302 and downloads from this instance's server.
				DownLoadFileResp downLoadFileResp = downloadAllTheImage(downloadJson, callBakI, fileSavePath);
				// downloadService sets filePath only on success, so a null list marks a failed
				// download.
				if (downLoadFileResp.getFilePath() == null) {
					return downLoadFileResp;
				}
				downLoad.getFilePath().addAll(downLoadFileResp.getFilePath());
				String opeResult = downLoadFileResp.getOpeResult();
				logger.info("获取到索引为    "+file.getKey()+"  的文件下载返回结果是："+opeResult);
				downLoad.setOpeResult(downLoadFileResp.getOpeResult());
				downLoad.setBatchId(downLoadFileResp.getBatchId());
				downLoad.setOpeCode(downLoadFileResp.getOpeCode());
				downLoad.setOpeDesc(downLoadFileResp.getOpeDesc());
			}
			
		}
		return downLoad;
	}
	/**
	 * 查询文件索引
	 * 
	 * @param requestJson
	 *            查询索引请求报文
	 * @param callBakI
	 *            回调接口实现类
	 * @return SelectFileIdResp 查询索引响应实体
	 */
	public SelectFileIdResp selectFileIdService(JSONObject requestJson,CallBakI callBakI){
		SelectFileIdResp selectFileIdResp = null;
		List<SelectFileIdRequ> selectFileIdRequs = processRequestJson2(requestJson,
				fileSavePath);
		// Needs opeType T01201, the only type processRequestJson2 turns into a request.
		SelectFileIdRequ selectFileIdRequ = selectFileIdRequs.get(0);
		AINioSocketConnector client = new AINioSocketConnector(
				selectFileIdRequ.getServerIP(), selectFileIdRequ.getPort());
		client.setHandler(new SelectFileIdHandler());
		try {
			IoSession session = client.connect(selectFileIdRequ, true);
			session.getCloseFuture().awaitUninterruptibly();
			selectFileIdResp = (SelectFileIdResp) session
					.getAttribute(ConstantUtil.Transfer.TRANS_RETURN);
			client.close();
			logger.info("执行IO下载相关模块结束");
		} catch (AlmeviaPsbcPluginException e) {
			// The stack trace is printed and null is returned, which selectFileIdResp reports as
			// no response from the platform.
			e.printStackTrace();
		}
		return selectFileIdResp;

	}
	
	/**
	 * 由查询索引接口请求报文生成文件下载接口报文
	 */
	@Override
	public JSONObject getPictureDownLoadJson(JSONObject jsonObject,String fileIdString,String fileName) {
		// Changes the passed object in place and returns that same object. Dropping the old busi
		// also drops pageIndex, so processRequestJson starts each file again at page 1.
		jsonObject.remove("busi");
		JSONObject busiObject = new JSONObject();
		busiObject.put("fileId", fileIdString);
		
		jsonObject.put("busi", busiObject);
		jsonObject.getJSONObject("sysHead").put("opeType", "T01302");
		return jsonObject;
	}

	@Override
	public JSONObject getFileDownLoadJson(JSONObject jsonObject,
			String fileIdString) {
		// Same in-place rewrite as getPictureDownLoadJson: busi is replaced by one holding only
		// fileId, and opeType becomes T01302.
		jsonObject.remove("busi");
		JSONObject busiObject = new JSONObject();
		busiObject.put("fileId", fileIdString);
		jsonObject.put("busi", busiObject);
		jsonObject.getJSONObject("sysHead").put("opeType", "T01302");
		return jsonObject;
	}
}
