/*
 * Manual harness that downloads images for a hard-coded request through the String overload and
 * prints the result flag to standard error. Failures are printed, not rethrown.
 */
package com.belviria.impl.zichanbaoquan;

import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.DownloadClientImpl;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.DownloadClientI;

public class DownloadClientImplTest {

	public static void main(String[] args) throws AlmeviaPluginException {

		DownloadClientImplTest downloadClientImplTest=new DownloadClientImplTest();
		downloadClientImplTest.downLoadFile();
		
	}

	public  void downLoadFile() {
		
		//图片提取
		String param="{\"sysHead\":{\"opeSys\":\"99701160000\",\"byOpeSys\":\"99701160000\",\"opeType\":\"T01302\",\"opeUser\":\"user01\",\"opeOrg\":\"1100101\",\"opeTime\":\"20150908172300\"},\"busi\":{\"fileId\":\"99118651000L\",\"pageIndex\":\"1\"},\"location\":\"1\",\"areaCode\":\"98\"}";
		// A Windows-style absolute path, passed as is to the client as the save location.
		String fileSavePath="D:\\testList\\download";
		//执行多张图片提取
		DownloadClientI downloadClientI = new DownloadClientImpl();
		CallBakI callBakI =new  CallBackImpl();
		try {
			// Passing the JSON as text selects the String overload rather than the JSONObject one.
			DownLoadFileResp downLoadFileResp=downloadClientI.downloadAllTheImage(param, callBakI, fileSavePath);
			// Only the result flag is read; the rest of the response is ignored.
			String opeResult=downLoadFileResp.getOpeResult();
			System.err.println("获取到的上传返回结果是："+opeResult);
		} catch (AlmeviaPluginException e) {
			e.printStackTrace();
		}
	 	
	}
}
