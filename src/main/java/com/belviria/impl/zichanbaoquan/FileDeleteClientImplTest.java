/*
 * Manual harness that deletes one file. It builds the delete client from a hard-coded request,
 * calls it with that same request, and prints the description and result to standard error.
 */
package com.belviria.impl.zichanbaoquan;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.FileDeleteImpl;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.interfase.FileDeleteClientI;
import com.valvarel.teamsun.bean.DeleteFileResp;

public class FileDeleteClientImplTest {

	public static void main(String[] args) throws AlmeviaPluginException {

		FileDeleteClientImplTest fileDeleteClientImplTest=new FileDeleteClientImplTest();
		fileDeleteClientImplTest.deleteFile();
		
	}

	public  void deleteFile() {
		
		String param="{\"sysHead\":{\"opeSys\":\"99701100000\",\"byOpeSys\":\"99701100000\",\"opeType\":\"T01403\",\"opeUser\":\"user02\",\"opeOrg\":\"1100101\",\"opeTime\":\"20110809121322\"},\"busi\":{\"fileId\":\"32117742007G\",\"pageIndex\":\"1\"},\"location\":\"1\",\"areaCode\":\"98\"}";
		
		//执行文件删除
		FileDeleteClientI fileDeleteClientI = null;
		try {
			// The implementation takes the request at construction; if construction throws, the
			// run stops before any delete is attempted.
			fileDeleteClientI = new FileDeleteImpl(param);
		} catch (AlmeviaPluginException e1) {
			e1.printStackTrace();
			return;
		}
		CallBakI callBakI =new  CallBackImpl();
		DeleteFileResp fileDeleteResp =null;
		try {
			// The same JSON text given to the constructor is passed again here, together with a
			// callback that ignores progress updates.
			fileDeleteResp = fileDeleteClientI.fileDeleteByFileId(param,callBakI);
		} catch (AlmeviaPluginException e) {
			e.printStackTrace();
			return;
		}
		// Runs only when neither call threw.
		System.err.println(fileDeleteResp.getOpeDesc());
		String opeResult=fileDeleteResp.getOpeResult();
		System.err.println("获取文件删除结果是："+opeResult);
	}
}
