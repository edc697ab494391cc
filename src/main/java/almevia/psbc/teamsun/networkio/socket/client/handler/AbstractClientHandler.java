/*
 * Holds the request and reply logic shared by the socket client handlers. Subclasses supply a
 * request code, the JSON text and, optionally, file bytes. sessionOpened sends these as one
 * HashMap with the keys code, json and bytes. messageReceived hands the returned json and bytes to
 * toResponse, stores the result under TransReturn and closes the session. On any exception the
 * session is closed with nothing stored, so the caller gets null.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.valvarel.teamsun.utils.ConstantUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 客户端处理器公共部分：会话打开时发送请求，收到返回后转换为响应对象，
 * 存入会话属性TransReturn并关闭会话；出现异常时关闭会话，不存入任何返回
 */
public abstract class AbstractClientHandler extends IoHandlerAdapter {

	protected final Logger logger = Logger.getLogger(getClass());
	//客户端请求编号
	private final int requestCode;

	protected AbstractClientHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * 取出请求对象中待发送的json报文
	 */
	protected abstract String requestJson(Object request);

	/**
	 * 待发送的文件内容，没有时为null
	 */
	protected byte[] requestBytes(Object request) throws IOException {
		return null;
	}

	/**
	 * 将内容管理平台返回的json报文与文件内容转换为响应对象
	 */
	protected abstract Object toResponse(Object request, String json, byte[] bytes) throws IOException;

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Object request = session.getAttribute(ConstantUtil.Transfer.TRANS_DATA);
		HashMap<String, Object> message = new HashMap<String, Object>();
		message.put("code", requestCode);
		message.put("json", requestJson(request));
		byte[] bytes = requestBytes(request);
		// The bytes key is left out entirely when the subclass has no file to send.
		if (bytes != null) {
			message.put("bytes", bytes);
		}
		logger.info("发送请求，请求编号：" + requestCode + "，报文：" + message.get("json"));
		session.write(message);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		Map<?, ?> answer = (Map<?, ?>) message;
		logger.info("收到内容管理平台返回，返回编号：" + answer.get("code") + "，报文：" + answer.get("json"));
		Object request = session.getAttribute(ConstantUtil.Transfer.TRANS_DATA);
		// A reply without bytes passes null to toResponse. A message that is not a Map fails the
		// cast, and MINA routes that failure to exceptionCaught.
		Object response = toResponse(request, (String) answer.get("json"), (byte[]) answer.get("bytes"));
		session.setAttribute(ConstantUtil.Transfer.TRANS_RETURN, response);
		session.closeNow();
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		logger.error("socket通讯异常：" + cause.getMessage(), cause);
		session.closeNow();
	}

}
