/*
 * Download variant of page pick-up. Instead of keeping the platform's path, savePage writes the
 * page bytes into the request's download folder and reports that local path.
 */
package almevia.psbc.teamsun.networkio.socket.client.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvarel.teamsun.bean.ElectronicFile;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.utils.ConstantUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件下载处理器（提取类型"1"）：将该页写入请求的下载目录，命名为 fileId_pageIndex.fileType
 */
public class PickUpFileHandlerForDownload extends PickUpFileHandler {

	@Override
	protected String savePage(PickUpFileRequ request, ElectronicFile electronicFile) throws IOException {
		JSONObject busi = JSON.parseObject(request.getPickUpJson()).getJSONObject("busi");
		// For fileId 99118651000L, pageIndex 2 and type jpg, the name is 99118651000L_2.jpg inside
		// downLoadPath, and an existing file is overwritten. A missing folder makes the stream
		// fail, so no reply is stored.
		String absolutePath = request.getDownLoadPath() + ConstantUtil.Sys.FILE_SEPARATOR + busi.getString("fileId")
				+ "_" + busi.getString("pageIndex") + "." + electronicFile.getFileType();
		FileOutputStream out = new FileOutputStream(absolutePath, false);
		try {
			out.write(electronicFile.getFileByte());
		} finally {
			out.close();
		}
		logger.info("文件已下载至：" + absolutePath);
		return absolutePath;
	}

}
