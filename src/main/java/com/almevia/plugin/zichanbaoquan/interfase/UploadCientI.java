package com.almevia.plugin.zichanbaoquan.interfase;

import com.almevia.plugin.zichanbaoquan.entity.UploadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

import java.util.List;

/**
 * 文件上传公有方法
 */
public interface UploadCientI {
	//按参数组装报文并上传文件
	public UploadFileResp uploadTheImageOfZIP(String opeSys, String opeType, String opeUser, String opeOrg,
			String opeTime, List<String> upload, String encryptLevel, String qrId, String tradeDate,
			String orgCode, String empId, String deptId, String busnId, String fileType, String custCd,
			String custName, String iendtityKind, String iendtityNo, String AMT, String busnBTyp,
			String busnSTyp, String loadTerm, String loadBeginTime, String loadEndTime, String loadPurpose,
			String returnType, String rate, String amtTerm, String amtBeginTime, String amtEndTime,
			String securityKind, String desc, String pageNum, CallBakI callBakI) throws AlmeviaPluginException;
	//文件日常上传
	public UploadFileResp uploadFile(String requestJson, List<String> filePathList, CallBakI callBakI) throws AlmeviaPluginException;
	//文件替换上传
	public UploadFileResp replaceUploadFile(String requestJson, List<String> filePathList, CallBakI callBakI) throws AlmeviaPluginException;
	//文件追加上传
	public UploadFileResp addUploadFile(String requestJson, List<String> filePathList, CallBakI callBakI) throws AlmeviaPluginException;
	//文件重新上传
	public UploadFileResp recoverUploadFile(String requestJson, List<String> filePathList, CallBakI callBakI) throws AlmeviaPluginException;

}
