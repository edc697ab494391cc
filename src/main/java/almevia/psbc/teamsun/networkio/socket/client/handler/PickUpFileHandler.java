/*
 * Handles a page view. It sends the pick-up JSON under the FILE_DOWNLOAD code and turns the reply
 * into a PickUpFileResp. When the reply carries file bytes, they become a one-element file list
 * whose path comes from savePage. Subclasses override savePage to decide where the page ends up.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvarel.teamsun.bean.ElectronicFile;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.PickUpFileResp;
import com.valvarel.teamsun.utils.ConstantUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件调阅处理器（提取类型"0"）：文件内容保留在内存中，文件路径为内容管理平台上的路径
 */
public class PickUpFileHandler extends AbstractClientHandler {

	public PickUpFileHandler() {
		super(ConstantUtil.RequestMessage.FILE_DOWNLOAD);
	}

	@Override
	protected String requestJson(Object request) {
		return ((PickUpFileRequ) request).getPickUpJson();
	}

	@Override
	protected Object toResponse(Object request, String json, byte[] bytes) throws IOException {
		JSONObject answer = JSON.parseObject(json);
		PickUpFileResp pickUpFileResp = answer.toJavaObject(PickUpFileResp.class);
		// A reply without bytes leaves the file list as the JSON parse left it.
		if (bytes != null) {
			ElectronicFile electronicFile = new ElectronicFile();
			electronicFile.setFileType(pickUpFileResp.getFileType());
			electronicFile.setFileByte(bytes);
			// The platform's filePath is set first so that the default savePage can return it
			// unchanged.
			electronicFile.setFilePath(answer.getString("filePath"));
			electronicFile.setFilePath(savePage((PickUpFileRequ) request, electronicFile));
			List<ElectronicFile> fileList = new ArrayList<ElectronicFile>();
			fileList.add(electronicFile);
			pickUpFileResp.setFileList(fileList);
		}
		return pickUpFileResp;
	}

	/**
	 * 返回该页文件的路径：调阅不落地，沿用内容管理平台上的路径
	 */
	protected String savePage(PickUpFileRequ request, ElectronicFile electronicFile) throws IOException {
		return electronicFile.getFilePath();
	}

}
