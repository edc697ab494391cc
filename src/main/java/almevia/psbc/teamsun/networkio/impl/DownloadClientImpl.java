/*
 * Fetches one page of a stored file from the content platform over a socket. downloadFile builds a
 * fresh AINioSocketConnector for the server named in the request. It picks the handler by pick-up
 * type: the view handler keeps the page in memory, and the download handler writes it to disk. It
 * then returns whatever that handler stored as the session's reply.
 */
package almevia.psbc.teamsun.networkio.impl;

import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.PickUpFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import almevia.psbc.teamsun.networkio.interfase.DownloadClientI;
import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;
import almevia.psbc.teamsun.networkio.socket.client.handler.PickUpFileHandler;
import almevia.psbc.teamsun.networkio.socket.client.handler.PickUpFileHandlerForDownload;

import org.apache.log4j.Logger;

/**
 * socket客户端提取实现：按提取类型选择调阅或下载处理器
 */
public class DownloadClientImpl implements DownloadClientI {

	private static final Logger logger = Logger.getLogger(DownloadClientImpl.class);

	@Override
	public PickUpFileResp downloadFile(PickUpFileRequ pickUpFileRequ) throws AlmeviaPsbcPluginException {
		AINioSocketConnector client = new AINioSocketConnector(pickUpFileRequ.getServerIP(), pickUpFileRequ.getPort());
		if (ConstantUtil.DownloadType.PICKUP_FILE.equals(pickUpFileRequ.getPickUpType())) {
			logger.info("开始进行文件调阅>");
			client.setHandler(new PickUpFileHandler());
		} else if (ConstantUtil.DownloadType.DOWNLOAD_FILE.equals(pickUpFileRequ.getPickUpType())) {
			logger.info("开始进行文件下载>");
			client.setHandler(new PickUpFileHandlerForDownload());
		}
		// send blocks until the handler closes the session. The cast result is null when no reply
		// was stored, for example after a socket error or a failed file write.
		return (PickUpFileResp) client.send(pickUpFileRequ);
	}

}
