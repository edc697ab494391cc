/*
 * Sends a batch query's JSON under the FILEID_SELECT code and parses the platform's JSON reply
 * into a SelectFileIdResp; any bytes in the reply are ignored.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.valvarel.teamsun.bean.SelectFileIdRequ;
import com.valvarel.teamsun.bean.SelectFileIdResp;
import com.valvarel.teamsun.utils.ConstantUtil;

/**
 * 根据批次号查询fileId列表处理器
 */
public class SelectFileIdHandler extends AbstractClientHandler {

	public SelectFileIdHandler() {
		super(ConstantUtil.RequestMessage.FILEID_SELECT);
	}

	@Override
	protected String requestJson(Object request) {
		return ((SelectFileIdRequ) request).getPickUpJson();
	}

	@Override
	protected Object toResponse(Object request, String json, byte[] bytes) {
		return JSON.parseObject(json, SelectFileIdResp.class);
	}

}
