/*
 * Uploads one zip package to the content platform and returns the platform's parsed reply. A new
 * connector with an UploadFileHandler carries the request. After send returns, the request's
 * callback is told that the upload stage finished.
 */
package almevia.psbc.teamsun.networkio.impl;

import com.valvarel.teamsun.bean.UploadFileRequ;
import com.valvarel.teamsun.bean.UploadFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;

import almevia.psbc.teamsun.networkio.interfase.UploadCientI;
import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;
import almevia.psbc.teamsun.networkio.socket.client.handler.UploadFileHandler;

import org.apache.log4j.Logger;

/**
 * socket客户端上传实现：发送zip包并返回内容管理平台的上传结果
 */
public class UploadCientImpl implements UploadCientI {

	private static final Logger logger = Logger.getLogger(UploadCientImpl.class);

	@Override
	public UploadFileResp uploadTheFileOfZIP(UploadFileRequ uploadFileRequ) throws AlmeviaPsbcPluginException {
		logger.info("开始上传zip包：" + uploadFileRequ.getZipName());
		AINioSocketConnector client = new AINioSocketConnector(uploadFileRequ.getServerIP(), uploadFileRequ.getPort());
		client.setHandler(new UploadFileHandler());
		// Blocks until the session closes. The value is null when the platform sent no reply or
		// the exchange failed, and the callback below still runs in that case.
		UploadFileResp uploadFileResp = (UploadFileResp) client.send(uploadFileRequ);
		//上传完成
		uploadFileRequ.getCallBakI().upadte("4", 1);
		logger.info("zip包上传结束：" + uploadFileRequ.getZipName());
		return uploadFileResp;
	}

}
