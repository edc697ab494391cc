/*
 * Sends an upload under the UP_MESSAGE code. The JSON holds only the zip name, and the bytes key
 * carries the whole zip content, read into memory at once. The platform's JSON reply becomes an
 * UploadFileResp.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.xml.messaging.saaj.util.ByteOutputStream;
import com.valvarel.teamsun.bean.UploadFileRequ;
import com.valvarel.teamsun.bean.UploadFileResp;
import com.valvarel.teamsun.utils.ConstantUtil;

import java.io.IOException;

/**
 * 文件上传处理器：发送zip包名称与zip包内容
 */
public class UploadFileHandler extends AbstractClientHandler {

	public UploadFileHandler() {
		super(ConstantUtil.RequestMessage.UP_MESSAGE);
	}

	@Override
	protected String requestJson(Object request) {
		JSONObject json = new JSONObject();
		json.put("zipName", ((UploadFileRequ) request).getZipName());
		return json.toJSONString();
	}

	@Override
	protected byte[] requestBytes(Object request) throws IOException {
		// The whole input stream is copied into a growing buffer before sending, and toByteArray
		// returns only the bytes actually written.
		ByteOutputStream out = new ByteOutputStream();
		out.write(((UploadFileRequ) request).getUploadFileInputStream());
		out.close();
		return out.toByteArray();
	}

	@Override
	protected Object toResponse(Object request, String json, byte[] bytes) {
		return JSON.parseObject(json, UploadFileResp.class);
	}

}
