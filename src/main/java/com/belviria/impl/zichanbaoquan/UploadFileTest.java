/*
 * Manual harness that uploads every entry of a fixed local directory in one batch and prints the
 * file id, name and page index returned for each. The client and callback are fields created with
 * each test object and used by upload.
 */
package com.belviria.impl.zichanbaoquan;

import com.almevia.plugin.zichanbaoquan.entity.FileList;
import com.almevia.plugin.zichanbaoquan.entity.UploadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.DownloadClientImpl;
import com.almevia.plugin.zichanbaoquan.impl.UploadCientImpl;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.DownloadClientI;
import com.almevia.plugin.zichanbaoquan.interfase.UploadCientI;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UploadFileTest {
	UploadCientI uploadCientI = new UploadCientImpl();
	DownloadClientI downloadClientI = new DownloadClientImpl();
	CallBakI callBakI =new  CallBackImpl();

	public void upload() {
		System.err.println("本程序的编码格式为："+Charset.defaultCharset());
		List<String> upload = new ArrayList<>();
		File file=new File("D:\\testList\\data\\day");
		File[] files = file.listFiles();
		// listFiles returns null when the path is missing, is not a directory or cannot be read,
		// so the run prints a message and stops instead of throwing later.
		if (files == null) {
			System.err.println("上传目录不存在或不可读：" + file.getAbsolutePath());
			return;
		}
		// Every entry is added, subdirectories included, because no type or extension filter is
		// applied.
		for (File jpgFile : files) {
			upload.add(jpgFile.getAbsolutePath());
		}
		// The request carries a batch id in busi but no file ids, since the files themselves are
		// sent as the path list.
		String param="{\"sysHead\":{\"opeSys\":\"99701160000\",\"opeType\":\"T01101\",\"opeUser\":\"user01\",\"opeOrg\":\"1100101\",\"opeTime\":\"20160118172300\"},\"busi\":{\"batchId\":\"2017111500001\"},\"location\":\"1\",\"areaCode\":\"98\"}";
		try {
			UploadFileResp resp=uploadCientI.uploadFile(param, upload, callBakI);
			// Each FileList in the response is printed in turn, giving the id, name and page index
			// it carries.
			List<FileList> fileLists = resp.getOpeResp();
			for (FileList fileList : fileLists) {
				System.err.println("文件索引号为："+fileList.getFileId());
				System.err.println("对应文件名称为："+fileList.getFileName());
				System.err.println("对应文件页码为："+fileList.getPageIndex());
			}
		} catch (AlmeviaPluginException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		UploadFileTest uploadFileTest = new UploadFileTest();
		uploadFileTest.upload();
	}
}
