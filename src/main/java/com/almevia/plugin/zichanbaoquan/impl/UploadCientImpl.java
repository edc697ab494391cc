/*
 * Packs a list of local files and a request JSON into one in-memory ZIP stream, uploads it to a
 * server whose address comes from configuration, and turns the server's reply into an
 * UploadFileResp. Every public upload method follows the same sequence. It checks the request and
 * resolves the address through initServerIP, then maps opeType through ChangeOpeTypeUtil and
 * writes it back into sysHead. Next it prepares the JSON, adds the file names and a generated zip
 * name, compresses, and sends the package through createUploadClientAndGetUploadResult. Progress
 * is reported through the CallBakI parameter in stage order "1", "2", "4". uploadTheImageOfZIP
 * builds its JSON from parameters and the constructor's location and areaCode; the other four
 * methods parse a JSON string and pass it through Busi_99701160000.
 */
package com.almevia.plugin.zichanbaoquan.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.busi.Busi_99701160000;
import com.almevia.plugin.zichanbaoquan.entity.FileList;
import com.almevia.plugin.zichanbaoquan.entity.UploadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.interfase.Busi_inter;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.UploadCientI;
import com.almevia.plugin.zichanbaoquan.util.ChangeOpeTypeUtil;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.valvarel.teamsun.bean.UploadFileRequ;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.AlmeviaCompress;
import com.valvarel.teamsun.utils.DateUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 功能描述：上传对象实现类
 */
public class UploadCientImpl implements UploadCientI{
	
	//日志
	private final static Logger logger = Logger.getLogger(UploadCientImpl.class);
	//地区码&网络类型
	private String location;
	/**
	 * Both fields are set only by the two-argument constructor and are read only by
	 * uploadTheImageOfZIP. That method copies them to the top level of its JSON, where
	 * initServerIP reads them back to build the address key.
	 */
	private String areaCode;
	//进度条实例
    private CallBakI callBakI;
    //部分属性,目前没用到
	private String statu;
	private float rate;
	
	
	/**
	 * Leaves location and areaCode null. uploadTheImageOfZIP then stores a null location, and
	 * initServerIP rejects it as a missing location field. The JSON-string methods do not use
	 * these fields.
	 */
	public UploadCientImpl() {
	}
	
	public UploadCientImpl(String location ,String areaCode) throws AlmeviaPluginException {
		// Only "1" and "2" pass; any other value fails with code 001 before any field is assigned.
		// A null location throws NullPointerException instead of the plugin exception.
		if(location.equals("1") || location.equals("2")){
			//需要校验 地区服务器可用
		}else{
			throw new AlmeviaPluginException("001", "网络类型值格式不正确", this);
		}
		
		// Only the length is checked, so any two characters such as "ab" pass, while "1" or "123"
		// fail with code 002. A null areaCode throws NullPointerException.
		if(areaCode.length() == 2){
			//需要校验 内容管理平台是否需要此地区的地区码
		}else{
			throw new AlmeviaPluginException("002", "地区码类型格式不正确", this);
		}
		this.location = location;
		this.areaCode = areaCode;
	}
	
	
	/**
	 * 文件上传实现方法
	 */
	@Override
	public UploadFileResp uploadTheImageOfZIP(
			String opeSys ,
			String opeType ,
			String opeUser ,
			String opeOrg ,
			String opeTime ,
			List<String> upload ,
			String encryptLevel ,
			String qrId ,
			String tradeDate ,
			String orgCode ,
			String empId ,
			String deptId ,
			String busnId ,
			String fileType ,
			String custCd ,
			String custName ,
			String iendtityKind ,
			String iendtityNo ,
			String AMT ,
			String busnBTyp ,
			String busnSTyp ,
			String loadTerm ,
			String loadBeginTime ,
			String loadEndTime ,
			String loadPurpose ,
			String returnType ,
			String rate ,
			String amtTerm ,
			String amtBeginTime ,
			String amtEndTime ,
			String securityKind ,
			String desc ,
			String pageNum ,
			CallBakI callBakI
	) throws AlmeviaPluginException {
		// All parameters are logged before any validation, so they appear in the log even when the
		// PDF rules below reject the request.
		logger.info("{opeSys:" + opeSys + ",opeType:" + opeType + ",opeUser:" + opeUser + ",opeOrg:" + opeOrg + ",opeTime:" + opeTime +
				",upload:" + upload + ",encryptLevel:" + encryptLevel + ",qrId:" + qrId + ",tradeDate:" + tradeDate + ",orgCode:" + orgCode +
				",empId:" + empId + ",deptId:" + deptId + ",busnId:" + busnId + ",fileType:" + fileType + ",custCd:" + custCd + ",custName:" + custName +
				",iendtityKind:" + iendtityKind + ",iendtityNo:" + iendtityNo + ",AMT:" + AMT + ",busnBTyp:" + busnBTyp + ",busnSTyp:" + busnSTyp +
				",loadTerm:" + loadTerm + ",loadBeginTime:" + loadBeginTime + ",loadEndTime:" + loadEndTime + ",loadPurpose:" + loadPurpose +
				",returnType:" + returnType + ",rate:" + rate + ",amtTerm:" + amtTerm + ",desc:" + desc + ",pageNum:" + pageNum + ",CallBakI:" + callBakI + "}"
		);
		
		//初始化进度
		callBakI.upadte("1", 0);
		
		//校验pdf文件数量只能为1
		int pdfNum = 0;
		// The suffix test ignores case, so "a.pdf" and "B.Pdf" both count. An empty list passes
		// with a count of 0, and a null entry throws NullPointerException.
		for(int i=0;i<upload.size();i++){
			if(upload.get(i).toUpperCase().endsWith(".PDF")){
				pdfNum++;
			}
		}
		// Together with the next check, this allows either any number of non-PDF files or exactly
		// one PDF on its own.
		if(pdfNum > 1){
			throw new AlmeviaPluginException("001","pdf文件数量只能为1,当前数量为:"+pdfNum, this);
		}
		
		//校验pdf上传,列表只能为单个PDF文件
		if(pdfNum == 1 && upload.size() > 1){
			// Example: ["x.pdf", "y.jpg"] gives pdfNum 1 and size 2, so it is rejected here even
			// though the count check passed.
			throw new AlmeviaPluginException("001","PDF上传,文件列表只能为单个PDF文件", this);
		}
		//组装json
		JSONObject perJsonObject = new JSONObject();
		JSONObject sysHeadJSON = new JSONObject();
		// The opeSys argument is used as a property key, and the configured value becomes
		// sysHead.opeSys. That value, not the argument, is later tested against "99340000000" and
		// used as the zip name prefix.
		sysHeadJSON.put("opeSys", PropertiesUtil.getInstance().getProperty(opeSys));
		sysHeadJSON.put("opeType", opeType);
		sysHeadJSON.put("opeUser", opeUser);
		sysHeadJSON.put("opeOrg", opeOrg);
		sysHeadJSON.put("opeTime", opeTime);
		JSONObject busiJSON = new JSONObject();
		busiJSON.put("encryptLevel", encryptLevel);
		// qrId becomes busi.batchId inside the package, and the same qrId also feeds
		// createZipName, so the JSON batch id and the zip name agree.
		busiJSON.put("batchId", qrId);
		busiJSON.put("tradeDate", tradeDate);
		busiJSON.put("orgCode", orgCode);
		busiJSON.put("empId", empId);
		busiJSON.put("deptId", deptId);
		busiJSON.put("busnId", busnId);
		busiJSON.put("fileType", fileType);
		busiJSON.put("custCd", custCd);
		busiJSON.put("custName", custName);
		busiJSON.put("iendtityKind", iendtityKind);
		busiJSON.put("iendtityNo", iendtityNo);
		busiJSON.put("AMT", AMT);
		busiJSON.put("busnBTyp", busnBTyp);
		busiJSON.put("busnSTyp", busnSTyp);
		busiJSON.put("loadTerm", loadTerm);
		busiJSON.put("loadBeginTime", loadBeginTime);
		busiJSON.put("loadEndTime", loadEndTime);
		busiJSON.put("loadPurpose", loadPurpose);
		busiJSON.put("returnType", returnType);
		busiJSON.put("rate", rate);
		busiJSON.put("amtTerm", amtTerm);
		busiJSON.put("amtBeginTime", amtBeginTime);
		busiJSON.put("amtEndTime", amtEndTime);
		busiJSON.put("securityKind", securityKind);
		busiJSON.put("desc", desc);
		busiJSON.put("pageNum", pageNum);
		perJsonObject.put("sysHead", sysHeadJSON);
		perJsonObject.put("busi", busiJSON);
		// location and areaCode go at the top level, not inside sysHead, because that is where
		// initServerIP looks for them.
		perJsonObject.put("location", location);
		perJsonObject.put("areaCode", areaCode);
		
		
		//获取IP
		String serverIP = initServerIP(perJsonObject);
		
		//获取端口
		String portString = PropertiesUtil.getInstance().getProperty("SERVER_PORT");
		logger.info("一期操作类型 ：" + opeType);
		// The translation runs after initServerIP, which therefore sees the untranslated type.
		// Overwriting sysHead.opeType means the compressed JSON carries only the translated value.
		opeType = ChangeOpeTypeUtil.changeOpeType(opeType);
		logger.info("对应二期操作类型 ：" + opeType);
		perJsonObject.getJSONObject("sysHead").put("opeType", opeType);
		//无业务逻辑
		JSONObject busiAfterJson = perJsonObject;
		//获取系统号
		String opeSysString = perJsonObject.getJSONObject("sysHead").getString("opeSys");
		if(perJsonObject.getJSONObject("sysHead") != null){
			// This tests the configured system number returned by the property lookup, not the
			// caller's original opeSys key.
			if("".equals(opeSysString) || opeSysString == null){
				throw new AlmeviaPluginException("", "sysHead中不存在opeSys字段或者为空");
			}
			//判断业务系统
			if("99340000000".equals(opeSysString)){
				throw new AlmeviaPluginException("", "内容管理平台插件还不支持此系统！");
			}else{
				// Stage 1 starts at 0 at the top of the method and is marked complete only after
				// every check has passed.
				callBakI.upadte("1", 1);
				//获取无业务逻辑
				callBakI.upadte("2", 0);
				//生成ZIP规定名称
				String zipName = createZipName(opeSysString, qrId);
				logger.info("生成ZIP名称:" + zipName);
				long startZip = System.currentTimeMillis();
				// The start time is logged as raw epoch milliseconds; only the difference logged
				// after compression is a duration.
				logger.info("开始进行压缩，开始时间为：" + startZip + " 毫秒！");
				//压缩文件
				InputStream inputStream = createUploadFileOfZipInputStream(upload,busiAfterJson,zipName,callBakI);
				//压缩完成
				callBakI.upadte("2", 1);
				long endZip = System.currentTimeMillis();
				logger.info("完成压缩，压缩时间为：" + endZip + " 毫秒！");
				logger.info("压缩文件消耗的时间为：" + (endZip - startZip) + " 毫秒！");
				//开始进行上传
				long startUpload = System.currentTimeMillis();
				logger.info("开始进行上传，开始时间为：" + startUpload + " 毫秒！");
				// Stage 4 starts at 0, and the same callback is then handed to UploadFileRequ
				// together with the stream.
				callBakI.upadte("4", 0.0f);
				// The port comes from SERVER_PORT through Integer.valueOf. A missing or
				// non-numeric value throws NumberFormatException, which is not caught in this
				// method.
				UploadFileRequ uploadFileRequ = new UploadFileRequ(
						serverIP , 
						Integer.valueOf(portString) ,
						zipName , 
						callBakI , 
						inputStream ,
						0
				);
				// The stream from compression is consumed by the upload, so compression must
				// finish before this call.
				UploadFileResp resp = createUploadClientAndGetUploadResult(uploadFileRequ);
				long endUplod = System.currentTimeMillis();
				logger.info("完成上传，压缩时间为：" + endUplod + " 毫秒！");
				logger.info("上传文件消耗的时间为：" + (endUplod - startUpload) + " 毫秒！");
				return resp;
			}
		}else{
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
	}
	
	public void UploadCientImpl(){
	}

	/**
	 * 文件上传实现方法
	 * 
	 * @throws AlmeviaPluginException
	 */
	@Override
	public UploadFileResp uploadFile(String requestJson,
			List<String> filePathList,
			CallBakI callBakI) throws AlmeviaPluginException {
		// The default charset is only logged. The request arrives as an already decoded String, so
		// parsing here does not use it.
		String encodingString = Charset.defaultCharset().toString();
		logger.info("当前系统编码格式为    ：" + encodingString);
		
		
		logger.info("开始格式化json数据>");
		JSONObject json = null;
		try{
			// The parse result is cast to JSONObject, so a JSON array or scalar fails the cast.
			// Any such failure, like a syntax error, is rethrown as a plugin exception with an
			// empty code and the parser's message.
			json = (JSONObject) JSON.parse(requestJson);
		}catch(Exception e){
			logger.error("解析JSON异常:" + e.getMessage());
			throw new AlmeviaPluginException("","解析JSON异常:" + e.getMessage());
		}
		logger.info("插件收到业务系统json为:" + json);
		
		//获取IP
		String serverIP = initServerIP(json);
		
		//获取端口
		String portString = PropertiesUtil.getInstance().getProperty("SERVER_PORT");
		
		//定义最后上传需要的参数
		JSONObject busiAfterJson = null;
		// initServerIP has already guaranteed that sysHead exists. A request without a busi
		// object, however, fails on this line with NullPointerException rather than a plugin
		// exception.
		String opeSys = json.getJSONObject("sysHead").getString("opeSys");
		String batchId = json.getJSONObject("busi").getString("batchId");
		String opeType = json.getJSONObject("sysHead").getString("opeType");		//操作类型 
		logger.info("获取一期操作类型：" + opeType);
		// The translated type is written back before processBusi_service, so the JSON handed to it
		// already carries the translated opeType.
		opeType = ChangeOpeTypeUtil.changeOpeType(opeType);
		logger.info("对应二期操作类型" + opeType);
		json.getJSONObject("sysHead").put("opeType", opeType);
		if(json.getJSONObject("sysHead") != null){
			if("".equals(opeSys) || opeSys == null){
				throw new AlmeviaPluginException("", "sysHead中不存在opeSys字段或者为空");
			}
			
			//判断业务系统:资产保全
			if("99701160000".equals(opeSys)){
				logger.debug("进行文件日常上传，当前使用系统为：资产保全系统（99701160000）！");
				Busi_inter busi = new Busi_99701160000();
				// The returned object, not the parsed request, is what gets the "files" and
				// "zipName" entries and is compressed.
				busiAfterJson = busi.processBusi_service(json,filePathList);
			}else{
				throw new AlmeviaPluginException("", "内容管理平台插件还不支持此系统----------------");
			}
			
			
			// Stage 1 is marked complete immediately, with no 0 update first, and stage 2 then
			// starts at 0.
			callBakI.upadte("1", 1);
			//获取业务处理后的数据，准备打入ZIP包
			callBakI.upadte("2", 0);
			//生成ZIP规定名称
			String zipName = null;
			if(opeSys.equals("99361100000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipName(opeSubSys, batchId);
			}else if(opeSys.equals("99508880000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipNameAUD(opeSys, batchId, opeSubSys);
			}else{
				// Accepted requests have opeSys 99701160000, so they take this branch and are
				// named from opeSys and batchId. A missing batchId appears as the text "null" in
				// the name.
				zipName = createZipName(opeSys, batchId);
			}
			
			
			
			
			logger.info("生成ZIP名称:" + zipName);
			long startZip = System.currentTimeMillis();
			logger.info("开始进行压缩，开始时间为：" + startZip + " 毫秒！");
			//压缩文件
			InputStream inputStream = createUploadFileOfZipInputStream(filePathList,busiAfterJson,zipName,callBakI);
			//压缩完成
			callBakI.upadte("2", 1);
			long endZip = System.currentTimeMillis();
			logger.info("完成压缩，压缩时间为：" + endZip + " 毫秒！");
			logger.info("压缩文件消耗的时间为：" + (endZip - startZip) + " 毫秒！");
			//开始进行上传
			long startUpload = System.currentTimeMillis();
			logger.info("开始进行上传，开始时间为：" + startUpload + " 毫秒！");
			// After compression reaches stage 2 = 1, stage 4 starts at 0 and the callback travels
			// with the request to the network client.
			callBakI.upadte("4", 0.0f);
			UploadFileRequ uploadFileRequ = new UploadFileRequ(
					serverIP , 
					Integer.valueOf(portString) ,
					zipName , 
					callBakI , 
					inputStream ,
					0
			);
			// Any failure reported by the server comes back as a response with opeResult "0"
			// rather than an exception; only client exceptions are thrown as code 002.
			UploadFileResp resp = createUploadClientAndGetUploadResult(uploadFileRequ);
			long endUplod = System.currentTimeMillis();
			logger.info("完成上传，压缩时间为：" + endUplod + " 毫秒！");
			logger.info("上传文件消耗的时间为：" + (endUplod - startUpload) + " 毫秒！");
			return resp;
			
			
		}else{
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
	}

	/**
	 * 文件替换上传实现方法
	 * @throws AlmeviaPluginException
	 */
	@Override
	public UploadFileResp replaceUploadFile(String requestJson,
			List<String> filePathList, CallBakI callBakI)
			throws AlmeviaPluginException {
		
		String encodingString = Charset.defaultCharset().toString();
		logger.info("当前系统编码格式为    ：" + encodingString);
		
		
		logger.info("开始格式化json数据>");
		JSONObject json = null;
		try{
			json = (JSONObject) JSON.parse(requestJson);
		}catch(Exception e){
			logger.error("解析JSON异常:" + e.getMessage());
			throw new AlmeviaPluginException("","解析JSON异常:" + e.getMessage());
		}
		logger.info("插件收到业务系统json为:" + json);
		
		//获取IP
		String serverIP = initServerIP(json);
		
		//获取端口
		String portString = PropertiesUtil.getInstance().getProperty("SERVER_PORT");
		
		//定义最后上传需要的参数
		JSONObject busiAfterJson = null;
		String opeSys = json.getJSONObject("sysHead").getString("opeSys");
		String batchId = json.getJSONObject("busi").getString("batchId");
		String opeType = json.getJSONObject("sysHead").getString("opeType");		//操作类型
		 // fileId is read only to name a package for system 99508880000. A missing field yields
		 // null here without error.
		 String fileId = json.getJSONObject("busi").getString("fileId");
		logger.info("获取一期操作类型：" + opeType);
		opeType = ChangeOpeTypeUtil.changeOpeType(opeType);
		logger.info("对应二期操作类型" + opeType);
		json.getJSONObject("sysHead").put("opeType", opeType);
		if(json.getJSONObject("sysHead") != null){
			if("".equals(opeSys) || opeSys == null){
				throw new AlmeviaPluginException("", "sysHead中不存在opeSys字段或者为空");
			}
			//判断业务系统
			if("99701160000".equals(opeSys)){
				logger.debug("进行文件替换上传，当前使用系统为：资产保全系统！");
				Busi_inter busi = new Busi_99701160000();
				busiAfterJson = busi.processBusi_service(json,filePathList);
			}else{
				throw new AlmeviaPluginException("", "进行文件替换上传，内容管理平台插件还不支持此系统！");
			}
			callBakI.upadte("1", 1);
			//获取业务处理后的数据，准备打入ZIP包
			callBakI.upadte("2", 0);
			//生成ZIP规定名称
			String zipName = null;
			if(opeSys.equals("99361100000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipName(opeSubSys, batchId);
			}else if(opeSys.equals("99508880000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipNameAUD(opeSys, fileId, opeSubSys);
			}else{
				zipName = createZipName(opeSys, batchId);
			}
			logger.info("生成ZIP名称:" + zipName);
			long startZip = System.currentTimeMillis();
			logger.info("开始进行压缩，开始时间为：" + startZip + " 毫秒！");
			//压缩文件
			InputStream inputStream = createUploadFileOfZipInputStream(filePathList,busiAfterJson,zipName,callBakI);
			//压缩完成
			callBakI.upadte("2", 1);
			long endZip = System.currentTimeMillis();
			logger.info("完成压缩，压缩时间为：" + endZip + " 毫秒！");
			logger.info("压缩文件消耗的时间为：" + (endZip - startZip) + " 毫秒！");
			//开始进行上传
			long startUpload = System.currentTimeMillis();
			logger.info("开始进行上传，开始时间为：" + startUpload + " 毫秒！");
			callBakI.upadte("4", 0.0f);
			UploadFileRequ uploadFileRequ = new UploadFileRequ(
					serverIP , 
					Integer.valueOf(portString) ,
					zipName , 
					callBakI , 
					inputStream ,
					0
			);
			UploadFileResp resp = createUploadClientAndGetUploadResult(uploadFileRequ);
			long endUplod = System.currentTimeMillis();
			logger.info("完成上传，压缩时间为：" + endUplod + " 毫秒！");
			logger.info("上传文件消耗的时间为：" + (endUplod - startUpload) + " 毫秒！");
			return resp;
		}else{
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
	}

	/**
	 * 文件追加上传实现方法
	 */
	@Override
	public UploadFileResp addUploadFile(String requestJson,
			List<String> filePathList, CallBakI callBakI)
			throws AlmeviaPluginException {
	
		String encodingString = Charset.defaultCharset().toString();
		logger.info("当前系统编码格式为    ：" + encodingString);
		
		
		logger.info("开始格式化json数据>");
		JSONObject json = null;
		try{
			json = (JSONObject) JSON.parse(requestJson);
		}catch(Exception e){
			logger.error("解析JSON异常:" + e.getMessage());
			throw new AlmeviaPluginException("","解析JSON异常:" + e.getMessage());
		}
		logger.info("插件收到业务系统json为:" + json);
		
		//获取IP
		String serverIP = initServerIP(json);
		
		//获取端口
		String portString = PropertiesUtil.getInstance().getProperty("SERVER_PORT");
		
		//定义最后上传需要的参数
		JSONObject busiAfterJson = null;
		String opeSys = json.getJSONObject("sysHead").getString("opeSys");
		// opeSubSys must be "99710390000" for the check below to pass. initServerIP therefore
		// already built the address key from this sub-system number instead of opeSys.
		String opeSubSysString = json.getJSONObject("sysHead").getString("opeSubSys");
		String batchId = json.getJSONObject("busi").getString("batchId");
		String opeType = json.getJSONObject("sysHead").getString("opeType");		//操作类型
		String fileId = json.getJSONObject("busi").getString("fileId");
		logger.info("获取一期操作类型：" + opeType);
		opeType = ChangeOpeTypeUtil.changeOpeType(opeType);
		logger.info("对应二期操作类型" + opeType);
		json.getJSONObject("sysHead").put("opeType", opeType);
		if(json.getJSONObject("sysHead") != null){
			if("".equals(opeSys) || opeSys == null){
				throw new AlmeviaPluginException("", "sysHead中不存在opeSys字段或者为空");
			}
			//判断业务系统
			if("99701160000".equals(opeSys) && opeSubSysString.equals("99710390000")){
				logger.debug("进行文件追加上传，当前使用系统为：资产保全系统！");
				Busi_inter busi = new Busi_99701160000();
				busiAfterJson = busi.processBusi_service(json,filePathList);
			}else{
				throw new AlmeviaPluginException("", "进行文件追加上传，内容管理平台插件还不支持此系统！");
			}
			callBakI.upadte("1", 1);
			//获取业务处理后的数据，准备打入ZIP包
			callBakI.upadte("2", 0);
			//生成ZIP规定名称
			String zipName = null;
			if(opeSys.equals("99361100000") && opeSubSysString.equals("99703200000")){
				zipName = createZipName(opeSys, batchId);
			}else if(opeSys.equals("99508880000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipNameAUD(opeSys, fileId, opeSubSys);
			}else if(opeSys.equals("99361100000") && opeSubSysString.equals("99710390000")){
				zipName = createZipNameByOpeSubSys(opeSubSysString, batchId);
			}else{
				// Requests accepted above have opeSys 99701160000, so they end up here and are
				// named from opeSys and batchId, not from fileId or the sub-system.
				zipName = createZipName(opeSys, batchId);
			}
			logger.info("生成ZIP名称:" + zipName);
			long startZip = System.currentTimeMillis();
			logger.info("开始进行压缩，开始时间为：" + startZip + " 毫秒！");
			//压缩文件
			InputStream inputStream = createUploadFileOfZipInputStream(filePathList,busiAfterJson,zipName,callBakI);
			//压缩完成
			callBakI.upadte("2", 1);
			long endZip = System.currentTimeMillis();
			logger.info("完成压缩，压缩时间为：" + endZip + " 毫秒！");
			logger.info("压缩文件消耗的时间为：" + (endZip - startZip) + " 毫秒！");
			//开始进行上传
			long startUpload = System.currentTimeMillis();
			logger.info("开始进行上传，开始时间为：" + startUpload + " 毫秒！");
			callBakI.upadte("4", 0.0f);
			UploadFileRequ uploadFileRequ = new UploadFileRequ(
					serverIP , 
					Integer.valueOf(portString) ,
					zipName , 
					callBakI , 
					inputStream ,
					0
			);
			UploadFileResp resp = createUploadClientAndGetUploadResult(uploadFileRequ);
			long endUplod = System.currentTimeMillis();
			logger.info("完成上传，压缩时间为：" + endUplod + " 毫秒！");
			logger.info("上传文件消耗的时间为：" + (endUplod - startUpload) + " 毫秒！");
			return resp;
		}else{
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
	
	}
	
	/**
	 * 文件重新上传实现方法
	 */
	@Override
	public UploadFileResp recoverUploadFile(String requestJson,
			List<String> filePathList, CallBakI callBakI)
			throws AlmeviaPluginException {
		
		String encodingString = Charset.defaultCharset().toString();
		logger.info("当前系统编码格式为    ：" + encodingString);
		
		
		logger.info("开始格式化json数据>");
		JSONObject json = null;
		try{
			json = (JSONObject) JSON.parse(requestJson);
		}catch(Exception e){
			logger.error("解析JSON异常:" + e.getMessage());
			throw new AlmeviaPluginException("","解析JSON异常:" + e.getMessage());
		}
		logger.info("插件收到业务系统json为:" + json);
		
		//获取IP
		String serverIP = initServerIP(json);
		
		//获取端口
		String portString = PropertiesUtil.getInstance().getProperty("SERVER_PORT");
		//定义最后上传需要的参数
		JSONObject busiAfterJson = null;
		// Field reading, translation, the single-system check, naming and upload all proceed
		// exactly as in uploadFile; only the log texts differ.
		String opeSys = json.getJSONObject("sysHead").getString("opeSys");
		String batchId = json.getJSONObject("busi").getString("batchId");
		String opeType = json.getJSONObject("sysHead").getString("opeType");		//操作类型
		logger.info("获取一期操作类型：" + opeType);
		opeType = ChangeOpeTypeUtil.changeOpeType(opeType);
		logger.info("对应二期操作类型" + opeType);
		json.getJSONObject("sysHead").put("opeType", opeType);
		if(json.getJSONObject("sysHead") != null){
			if("".equals(opeSys) || opeSys == null){
				throw new AlmeviaPluginException("", "sysHead中不存在opeSys字段或者为空");
			}
			//判断业务系统
			if("99701160000".equals(opeSys)){
				logger.debug("进行文件重新上传，当前使用系统为：小微金融系统！");
				Busi_inter busi = new Busi_99701160000();
				busiAfterJson = busi.processBusi_service(json,filePathList);
			}else{
				throw new AlmeviaPluginException("", "进行文件重新上传，内容管理平台插件还不支持此系统！");
			}
			callBakI.upadte("1", 1);
			//获取业务处理后的数据，准备打入ZIP包
			callBakI.upadte("2", 0);
			//生成ZIP规定名称
			String zipName = null;
			if(opeSys.equals("99361100000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipName(opeSubSys, batchId);
			}else if(opeSys.equals("99508880000")){
				String opeSubSys = json.getJSONObject("sysHead").getString("opeSubSys");
				zipName = createZipNameAUD(opeSys, batchId, opeSubSys);
			}else{
				zipName = createZipName(opeSys, batchId);
			}
			logger.info("生成ZIP名称:" + zipName);
			long startZip = System.currentTimeMillis();
			logger.info("开始进行压缩，开始时间为：" + startZip);
			//压缩文件
			InputStream inputStream = createUploadFileOfZipInputStream(filePathList,busiAfterJson,zipName,callBakI);
			//压缩完成
			callBakI.upadte("2", 1);
			long endZip = System.currentTimeMillis();
			logger.info("完成压缩，压缩时间为：" + endZip );
			logger.info("压缩文件消耗的时间为：" + (endZip - startZip) );
			//开始进行上传
			long startUpload = System.currentTimeMillis();
			logger.info("开始进行压缩，开始时间为：" + startUpload );
			callBakI.upadte("4", 0.0f);
			UploadFileRequ uploadFileRequ = new UploadFileRequ(
					serverIP , 
					Integer.valueOf(portString) ,
					zipName , 
					callBakI , 
					inputStream ,
					0
			);
			UploadFileResp resp = createUploadClientAndGetUploadResult(uploadFileRequ);
			long endUplod = System.currentTimeMillis();
			logger.info("完成压缩，压缩时间为：" + endUplod );
			logger.info("压缩文件消耗的时间为：" + (endUplod - startUpload) );
			return resp;
		}else{
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
	}
	
	
	
	
	/**
	 * This counter is static, so it is shared by all instances and threads. A pause happens
	 * whenever its value is a multiple of 10, and 0 counts as one.
	 */
	private static int zipSize  = 0;
	
	/**
	 * 根据要上传代文件列表生成ZIP包，创建一个生成ZIP包的输入流
	 * @param upload  上传文件列表
	 * @param requestJson 上传文件需要的内容
	 * @param zipName 上传ZIP包文件名称
	 * @return 返回压缩后的压缩包输入流
	 * @throws AlmeviaPluginException 
	 */
	private InputStream createUploadFileOfZipInputStream(List<String> upload , JSONObject requestJson , String zipName , CallBakI callBakI) throws AlmeviaPluginException{
		// The list is logged before any file is touched. Paths that do not exist are not detected
		// here; only the compressor opens them.
		logger.info("文件列表："+JSON.toJSONString(upload));
		List<String> fileNameList = new ArrayList<>();
		// Only the last path segment of each entry is recorded, in list order. For example,
		// "/a/x.jpg" and "/b/x.jpg" both become "x.jpg", giving duplicate names in "files".
		for(String filePath : upload){
			File file = new File(filePath);
			logger.info("上传文件顺序：" + filePath);
			fileNameList.add(file.getName());
		}
		//写入上传顺序的文件名列表
		requestJson.put("files", fileNameList);
		//写入ZIP包名称
		requestJson.put("zipName", zipName);
		// By this point the JSON already holds "files" and "zipName", so the logged text is the
		// same text that goes into the archive.
		logger.info("msg 文件内容:" + requestJson.toJSONString());
		// Half of stage 2 is reported before the pause and compression, so the progress bar never
		// shows any value between 0.5 and 1 for this stage.
		callBakI.upadte("2", 0.5f);
		//暂停100毫秒
		if(zipSize % 10 == 0){
			// An interrupted pause is only printed and compression then goes ahead, so an
			// interrupt does not stop the upload.
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//压缩文件
		AlmeviaCompress almeviaCompress = new AlmeviaCompress();
		InputStream inStream = null;
		// Compression is tried at most twice, each time with a new AlmeviaCompress. Any Throwable
		// from the first attempt, including Errors, is swallowed. A second failure becomes code
		// 008.
		try{
			// The file paths and the full JSON text go to the compressor together. The returned
			// stream is not closed here, because it is passed on to the upload request.
			inStream = almeviaCompress.compressZipInputStream(upload, requestJson.toJSONString());
		}catch(Throwable e){
			logger.info("文件压缩出错，重新进行压缩处理并再次上传");
			try{
				almeviaCompress = new AlmeviaCompress();
				inStream = almeviaCompress.compressZipInputStream(upload, requestJson.toJSONString());
			}catch(Throwable e1){
				// Only the second error's message is kept, under code 008. The first failure
				// leaves just the fixed log line, without its cause.
				throw new AlmeviaPluginException("008", e1.getMessage());
			}
		}
		return inStream;
	}
	
	/**
	 * 创建上传对象client  处理业务系统返回
	 * @param uploadFileRequ
	 * @return
	 * @throws AlmeviaPluginException
	 */
	private UploadFileResp createUploadClientAndGetUploadResult(UploadFileRequ uploadFileRequ) throws AlmeviaPluginException{
		//进行上传    
		almevia.psbc.teamsun.networkio.interfase.UploadCientI uploadCientI = new almevia.psbc.teamsun.networkio.impl.UploadCientImpl();
		com.valvarel.teamsun.bean.UploadFileResp uploadFileResp = null;
		
		try {
			// Only AlmeviaPsbcPluginException is converted, into code 002; any other runtime
			// exception from the client propagates unchanged.
			uploadFileResp = uploadCientI.uploadTheFileOfZIP(uploadFileRequ);
		} catch (AlmeviaPsbcPluginException ex) {
			logger.error(ex.getMessage());
			throw new AlmeviaPluginException("002",ex.getMessage());
		}
		
		//处理业务系统返回
		UploadFileResp bussnessResp = new UploadFileResp();
		if(uploadFileResp != null){
			// A server result of 0 maps to opeResult "1", and any other result maps to "0", so the
			// success values are reversed between the two layers.
			if(uploadFileResp.getResult() == 0){
				List<FileList> fileList = createFileLists(uploadFileResp);
				bussnessResp.setOpeResult("1");
				bussnessResp.setOpeDesc(uploadFileResp.getDesc());
				// opeCode is set to an empty string in every branch; callers can tell outcomes
				// apart only by opeResult and opeDesc.
				bussnessResp.setOpeCode("");
				// opeResp is filled only on success; on failure it keeps whatever default
				// UploadFileResp gives it.
				bussnessResp.setOpeResp(fileList);
				logger.info("==============上传成功======================");
			}else{
				logger.info("上传失败！！！！！ECM返回错误信息：" + JSON.toJSONString(uploadFileResp));
				bussnessResp.setOpeResult("0");
				bussnessResp.setOpeDesc(uploadFileResp.getDesc());
				bussnessResp.setOpeCode("");
				logger.info("==============上传失败======================");
			}
			logger.info("返回给业务系统的数据为：" + JSON.toJSONString(bussnessResp));
		}else{
			// A null server response counts as a failure with an empty description, so it cannot
			// be told apart from a failure whose description is blank.
			bussnessResp.setOpeResult("0");
			bussnessResp.setOpeDesc("");
			bussnessResp.setOpeCode("");
			logger.error("上传返回对象：" + JSON.toJSONString(uploadFileResp));
			logger.info("==============上传失败======================");
		}
		logger.info("插件返回业务系统信息>：" + JSON.toJSONString(bussnessResp));
		logger.info("上传结束>>>>>>>>>>>>>>");
		return bussnessResp;
	}
	
	/**
	 * 描述：将ECM返回map解析转化为fileList
	 * @param uploadFileResp
	 * @return
	 */
	private List<FileList> createFileLists(com.valvarel.teamsun.bean.UploadFileResp uploadFileResp) {
		logger.info("上传成功！ECM返回信息：" + JSON.toJSONString(uploadFileResp));
		// The map key is a file id and the value is that file's names. A null map would throw on
		// the loop below.
		Map<String,String[]> map = uploadFileResp.getMap();
		List<FileList> fileList = new ArrayList<>();
		// The list follows the map's own iteration order, which decides how entries for different
		// file ids are interleaved.
		for(Map.Entry<String,String[]> entry : map.entrySet()){
			
			// The "pageIndex" key is skipped because it is not a file id.
			if(!"pageIndex".equals(entry.getKey())){
				String fileId = entry.getKey();
				String[] fileNames = entry.getValue();
				for(int i=0;i<fileNames.length;i++){
					FileList file = new FileList();
					file.setFileId(fileId);
					file.setFileName(fileNames[i]);
					// Page numbers start at 1 and restart for every file id. For example, {"F1":
					// ["a.jpg", "b.jpg"]} gives (F1, a.jpg, 1) and (F1, b.jpg, 2).
					file.setPageIndex(i+1);
					fileList.add(file);
				}
			}
		}
		return fileList;
	}
	/**
	 * 数据校验、获取上传IP
	 * @param perJsonObject
	 * @return
	 * @throws AlmeviaPluginException 
	 */
	private String initServerIP(JSONObject perJsonObject) throws AlmeviaPluginException{
		// A request without sysHead is refused here, before any caller's own sysHead check.
		// location and areaCode are read from the top level of the request JSON, not from
		// sysHead.
		if(perJsonObject.getJSONObject("sysHead") == null){
			throw new AlmeviaPluginException("", "请求JSON中不存在sysHead 对象");
		}
		String opeSys = perJsonObject.getJSONObject("sysHead").getString("opeSys");
		String opeSubSys = perJsonObject.getJSONObject("sysHead").getString("opeSubSys");
		String location = perJsonObject.getString("location");
		String areaCode = perJsonObject.getString("areaCode");
		// Both null and "" are refused, so every key built below has non-empty location and
		// areaCode segments.
		if(location == null || location.equals("")){
			throw new AlmeviaPluginException("", "json 中不存在 location 字段");
		}
		if(areaCode == null || areaCode.equals("")){
			throw new AlmeviaPluginException("", "json 中不存在 location 字段");
		}
		
		logger.info("实例化上传对象");
		logger.info("业务系统传入系统号:" + opeSys + ";网络类型：" + location + "; 地区码：" + areaCode);
		
		// Example: opeSys "99701160000", location "1" and areaCode "11" give
		// "areaCode_99701160000_1_11".
		String ipKey = new StringBuilder("areaCode_").append(opeSys).append("_").append(location).append("_").append(areaCode).toString();	
		// For sub-system 99710390000 the key uses it instead, giving "areaCode_99710390000_1_11"
		// for the same inputs. Any other sub-system, or none at all, keeps the opeSys key.
		if(null!=opeSubSys && opeSubSys.equals("99710390000")){
			ipKey = new StringBuilder("areaCode_").append(opeSubSys).append("_").append(location).append("_").append(areaCode).toString();		
		}
		
		
		
		logger.info("组成key:" + ipKey);
		String serverIp = PropertiesUtil.get(ipKey);
		// Only a missing property fails, with code 001. An empty configured value is returned as
		// the address unchanged.
		if(serverIp == null){
			logger.error(ipKey  + " 操作类型和地区码不存在!");
			throw new AlmeviaPluginException("001", ipKey  + " 操作类型和地区码不存在!");
		}
		logger.info("本地ip获取：" + serverIp);
		logger.info("根据网络类型：" + location + "; 地区码：" + areaCode + "; 获得操作内容管理平台省前置IP:" + serverIp);
		return serverIp;
	}
	/**
	 * 描述：根据业务系统编号、子系统编号和上传批次生成上传文件名称
	 * @param opeSys
	 * @param batchId
	 * @param opeSubSys
	 * @return
	 */
	private String createZipNameAUD(String opeSys, String batchId, String opeSubSys){
		Date date = new Date();
		String time = DateUtil.dateTo14String(date);
		String subPkgName = batchId + "_" + time; 
		String checkStr = produceCheckStr(subPkgName);
		// opeSys and opeSubSys are joined with no separator. The check code covers only batchId,
		// "_" and the timestamp, not the prefix.
		return opeSys + opeSubSys + "_" + subPkgName + checkStr + ".zip";
	}
	/**
	 * 描述：根据业务系统编号和上传批次生成上传文件名称
	 * @param opeSys
	 * @param batchId
	 * @return
	 */
	private String createZipName(String opeSys, String batchId){
		Date date = new Date();
		String time = DateUtil.dateTo14String(date);
		String subPkgName = batchId + "_" + time; 
		String checkStr = produceCheckStr(subPkgName);
		// The result is prefix, "_", batchId, "_", the 14-character timestamp, two check digits
		// and ".zip". Two calls for the same batch within the same second produce the same name.
		return opeSys + "_" + subPkgName + checkStr + ".zip";
	}
	
	
	
	/**
	 * 描述：根据子系统号以及批次生成上传文件名称
	 * 规则：opeSubSys+_+batchId+_+yyyyMMddHHmmss+校验码
	 * @param opeSubSys
	 * @param batchId
	 * @return
	 */
	private String createZipNameByOpeSubSys(String opeSubSys, String batchId) {
		Date date = new Date();
		String time = DateUtil.dateTo14String(date);
		String subPkgName = batchId + "_" + time; 
		String checkStr = produceCheckStr(subPkgName);
		// This has the same layout as createZipName, but the sub-system number is the prefix.
		return opeSubSys + "_" + subPkgName + checkStr + ".zip";		
	}
	
	
	/**
	 * 生成两位校验码：各字符编码之和对100取余，不足两位补0
	 * @return
	 */
	private static String produceCheckStr(String subPkgName) {
		
		// Every caller passes batchId + "_" + time, so the input is never empty there; the empty
		// branch only applies to direct calls.
		if (subPkgName == null || subPkgName.equals("")) {
			return "";
		} else {
			int sum = 0;
			for (int i = 0; i < subPkgName.length(); i++) {
				// Each char's UTF-16 code unit value is added. For example, "AB" gives 65 + 66 =
				// 131, which becomes 31.
				sum = sum + subPkgName.charAt(i);
			}
			sum = sum % 100;
			String result = "";
			// This keeps the result two characters long. For example, "d" sums to 100, 100 % 100 =
			// 0, and the result is "00".
			if (sum < 10) {
				result = "0" + sum;
			}else{
				result = sum + "";
			}
			return result;
		}
	}

	

	public String getLocation() {
		return location;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public CallBakI getCallBakI() {
		return callBakI;
	}

	/**
	 * The upload methods use their own callBakI parameter, so a callback stored here does not
	 * receive their progress updates.
	 */
	public void setCallBakI(CallBakI callBakI) {
		this.callBakI = callBakI;
	}

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	
	
}
