/*
 * Opens one TCP connection per exchange to the content platform using MINA, framing each message
 * with Java serialization. While the session is initialized, the request object is placed in the
 * session attribute TransData, so the handler finds it in sessionOpened. The handler later stores
 * its reply under TransReturn and closes the session. send waits for that close, then disposes the
 * connector. Both send and a failed connect dispose the connector, so each instance serves a
 * single exchange.
 */
package almevia.psbc.teamsun.networkio.socket.client.connector;

import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionInitializer;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * socket客户端连接器：每次交互建立一个TCP连接，请求对象经会话属性TransData交给处理器发送
 */
public class AINioSocketConnector {

	private static final Logger logger = Logger.getLogger(AINioSocketConnector.class);
	/** 解码对象大小上限，需大于10M的zip包上限 **/
	private static final int MAX_OBJECT_SIZE = 64 * 1024 * 1024;
	/** 连接超时时间（毫秒） **/
	private static final long CONNECT_TIMEOUT = 30000L;
	//内容管理平台IP
	private String serverIP;
	//内容管理平台端口
	private int port;
	private NioSocketConnector connector;

	public AINioSocketConnector(String serverIP, int port) {
		this.serverIP = serverIP;
		this.port = port;
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
		connector.getFilterChain().addLast("codec", codecFilter());
	}

	/**
	 * 报文编解码：每条报文为一个HashMap（code、json、bytes），只接受这些类型的反序列化
	 */
	public static ProtocolCodecFilter codecFilter() {
		ObjectSerializationCodecFactory codecFactory = new ObjectSerializationCodecFactory();
		// Objects larger than 64 MiB (64 × 1024 × 1024 = 67,108,864 bytes) are rejected while
		// decoding.
		codecFactory.setDecoderMaxObjectSize(MAX_OBJECT_SIZE);
		// Only these class names may be deserialized from the stream; "[B" is the JVM name of
		// byte[].
		codecFactory.accept("java.util.HashMap", "java.lang.Integer", "java.lang.Number", "java.lang.String", "[B");
		return new ProtocolCodecFilter(codecFactory);
	}

	/**
	 * Must be called before connect, because MINA refuses to connect a connector that has no
	 * handler.
	 */
	public void setHandler(IoHandler handler) {
		connector.setHandler(handler);
	}

	/**
	 * 建立连接，请求对象在会话打开前存入会话属性TransData
	 * @param request 请求对象
	 * @param sync 是否等待连接建立；不等待时连接未建立完成则返回null
	 * @return 连接会话
	 * @throws AlmeviaPsbcPluginException 无法连接内容管理平台
	 */
	public IoSession connect(final Object request, boolean sync) throws AlmeviaPsbcPluginException {
		logger.info("开始连接内容管理平台：" + serverIP + ":" + port);
		ConnectFuture future = connector.connect(new InetSocketAddress(serverIP, port),
				new IoSessionInitializer<ConnectFuture>() {
					@Override
					public void initializeSession(IoSession session, ConnectFuture future) {
						// Runs before sessionOpened fires, so the handler always finds the request
						// in the session.
						session.setAttribute(ConstantUtil.Transfer.TRANS_DATA, request);
					}
				});
		if (sync) {
			future.awaitUninterruptibly();
		}
		try {
			// Without sync the future may not be done yet, and getSession then returns null. A
			// connect error is rethrown here as a RuntimeException, which is turned into code 001
			// after the connector is disposed.
			return future.getSession();
		} catch (RuntimeException e) {
			logger.error("连接内容管理平台失败：" + serverIP + ":" + port + "，" + e.getMessage());
			close();
			throw new AlmeviaPsbcPluginException("001", "无法连接内容管理平台 " + serverIP + ":" + port);
		}
	}

	/**
	 * 发送请求并等待处理器关闭会话，返回其存入会话属性TransReturn的响应对象
	 */
	public Object send(Object request) throws AlmeviaPsbcPluginException {
		IoSession session = connect(request, true);
		// Waits until the handler closes the session, either after a reply or after an exception.
		session.getCloseFuture().awaitUninterruptibly();
		close();
		// Session attributes stay readable after close; this is null if no reply was stored.
		return session.getAttribute(ConstantUtil.Transfer.TRANS_RETURN);
	}

	/**
	 * 释放连接器
	 */
	public void close() {
		connector.dispose();
	}

}
