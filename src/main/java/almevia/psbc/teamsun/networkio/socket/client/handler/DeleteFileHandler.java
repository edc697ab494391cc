/*
 * Sends a delete request's JSON under the FILE_DELETE code and parses the platform's JSON reply
 * into a DeleteFileResp; any returned bytes are ignored.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.valvarel.teamsun.bean.DeleteFileRequ;
import com.valvarel.teamsun.bean.DeleteFileResp;
import com.valvarel.teamsun.utils.ConstantUtil;

/**
 * 文件删除处理器
 */
public class DeleteFileHandler extends AbstractClientHandler {

	public DeleteFileHandler() {
		super(ConstantUtil.RequestMessage.FILE_DELETE);
	}

	@Override
	protected String requestJson(Object request) {
		return ((DeleteFileRequ) request).getDeleteJson();
	}

	@Override
	protected Object toResponse(Object request, String json, byte[] bytes) {
		return JSON.parseObject(json, DeleteFileResp.class);
	}

}
