/*
 * Sends a page-count query's JSON under the CONTENT_OPERATE request code and parses the platform's
 * JSON reply into a SelectPageIndexResp; any bytes in the reply are ignored.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.valvarel.teamsun.bean.SelectPageIndexRequ;
import com.valvarel.teamsun.bean.SelectPageIndexResp;
import com.valvarel.teamsun.utils.ConstantUtil;

/**
 * 根据fileId查询文件页数处理器
 */
public class SelectPageIndexHandler extends AbstractClientHandler {

	public SelectPageIndexHandler() {
		super(ConstantUtil.RequestMessage.CONTENT_OPERATE);
	}

	@Override
	protected String requestJson(Object request) {
		return ((SelectPageIndexRequ) request).getSelectPageIndexJson();
	}

	@Override
	protected Object toResponse(Object request, String json, byte[] bytes) {
		return JSON.parseObject(json, SelectPageIndexResp.class);
	}

}
