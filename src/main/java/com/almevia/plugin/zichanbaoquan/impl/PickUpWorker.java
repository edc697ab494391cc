/*
 * A Runnable that downloads a batch of pages one request at a time and records where each page
 * ended up. For each PickUpFileRequ it calls the socket download client. On a successful reply it
 * either keeps the server-side path (opeType T01302) or writes the bytes under fileSavePath, and
 * then appends that path to filePathList. When that list holds totalPage entries, it fires the
 * callback and fills downLoadFileResp with a sorted copy of the paths. The latch is counted down
 * once for each request that enters the try, so a waiting thread can count finished pages.
 */
package com.almevia.plugin.zichanbaoquan.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.valvarel.teamsun.bean.ElectronicFile;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.PickUpFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.utils.ConstantUtil;

import almevia.psbc.teamsun.networkio.interfase.DownloadClientI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

public class PickUpWorker implements Runnable {

	private List<PickUpFileRequ> pickUpFileRequs;
	private CallBakI callBakI;
	private String opeType;
	private DownLoadFileResp downLoadFileResp;
	/**
	 * Receives each stored path, and its size decides completion, so paths added by any other
	 * holder of the same list also count toward totalPage.
	 */
	private List<String> filePathList;
	private String fileSavePath;
	private boolean flag;

	private Integer pickUpPageNum;
	private Integer totalPage;
	private CountDownLatch countDownLatch;
	private static final Logger logger = Logger.getLogger(PickUpWorker.class);// 全局唯一日志实例

	public PickUpWorker(List<PickUpFileRequ> pickUpFileRequs, CallBakI callBakI, String opeType,
			DownLoadFileResp downLoadFileResp, List<String> filePathList, String fileSavePath, Integer pickUpPageNum,
			Integer totalPage, CountDownLatch countDownLatch) {
		super();
		this.flag = true;
		this.pickUpFileRequs = pickUpFileRequs;
		this.callBakI = callBakI;
		this.opeType = opeType;
		this.downLoadFileResp = downLoadFileResp;
		this.filePathList = filePathList;
		this.fileSavePath = fileSavePath;
		this.pickUpPageNum = pickUpPageNum;
		this.totalPage = totalPage;
		this.countDownLatch = countDownLatch;
	}

	@Override
	public void run() {
		for (int i = 0; i < pickUpFileRequs.size(); i++) {
			//开始逐页下载
			JSONObject json = JSON.parseObject(pickUpFileRequs.get(i).getPickUpJson());
			String pageIndexStr = json.getJSONObject("busi").getString("pageIndex");
			// The page number from busi becomes part of the saved file name.
			int pageIndex = Integer.valueOf(pageIndexStr);
			logger.info("调阅报文：" + pickUpFileRequs.get(i).getPickUpJson());
			PickUpFileRequ pickUpFileRequ = pickUpFileRequs.get(i);// 初始化调阅请求对象
			DownloadClientI downloadClientImpl = new almevia.psbc.teamsun.networkio.impl.DownloadClientImpl();// 初始化调阅实现类
			try {
				PickUpFileResp pickUpFileResp = downloadClientImpl.downloadFile(pickUpFileRequ);// 调用socket客户端工具包下载文件
				// 对调阅结果进行处理
				if (pickUpFileResp != null && (pickUpFileResp.getResult() == 0) && pickUpFileResp.getFileList().size() != 0) {
					// Only the first file in the reply is used.
					ElectronicFile electronicFile = pickUpFileResp.getFileList().get(0);// 获取pickUpFileResp对象中的电子文件实体对象
					// 从svr返回到result中的电子文件实体ElectronicFile取出filePath和fileType
					// 并按path＋fileId+pageIndex+fileType的方式命名文件
					String fileId = json.getJSONObject("busi").getString("fileId");
					String absolutePath = "";
					if ("T01302".equals(opeType)) {
						absolutePath = electronicFile.getFilePath();
					} else {
						// Example: fileId ABC, pageIndex 3 and fileType jpg give ABC_3.jpg.
						String fileName = fileId + "_" + pageIndex + "." + electronicFile.getFileType();
						if (!isPlainFileName(fileName)) {
							throw new IOException("文件名不合法：" + fileName);
						}
						absolutePath = this.fileSavePath + ConstantUtil.Sys.FILE_SEPARATOR + fileName;
						// false truncates an existing file with the same name instead of appending
						// to it.
						FileOutputStream out = new FileOutputStream(new File(absolutePath), false);
						try {
							out.write(electronicFile.getFileByte());
							out.flush();
						} finally {
							out.close();
						}
					}
					filePathList.add(absolutePath);	
					
					/******表示总共只有一页*********/
					if(totalPage == 1){
						callBakI.upadte("", 1);// 调用传输回调函数更新状态
						downLoadFileResp.setOpeResult("1");
						// 复制filePathList
						List<String> list = new ArrayList<String>();
						for (int j = 0; j < filePathList.size(); j++) {
							list.add(filePathList.get(j));
						}
						// Sorting is by string order, so ABC_10.jpg comes before ABC_2.jpg.
						Collections.sort(list); // 对List排序
						downLoadFileResp.setFilePath(list);
						logger.info("插件返回业务系统对象："+JSON.toJSONString(downLoadFileResp));	
					
					/*******表示这次下载的页码到达了该索引对应的最大页码*********/
					}else{
						// Example: with totalPage 4, completion fires when the fourth path is
						// added, whichever request adds it.
						if(totalPage == filePathList.size()){
							callBakI.upadte("", 1);// 调用传输回调函数更新状态
							downLoadFileResp.setOpeResult("1");
							// 复制filePathList
							List<String> list = new ArrayList<String>();
							for (int j = 0; j < filePathList.size(); j++) {
								list.add(filePathList.get(j));
						    }
							Collections.sort(list); // 对List排序
							downLoadFileResp.setFilePath(list);
							logger.info("插件返回业务系统对象："+JSON.toJSONString(downLoadFileResp));	
						}
					}


				}
			} catch (AlmeviaPsbcPluginException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs once for each request that reached the try, whether the download succeeded
				// or threw.
				this.countDownLatch.countDown();// 计数器减一;
			}
		}
	}

	/**
	 * Rejects names that contain '/', '\\' or NUL, so the computed name stays a single path
	 * component inside fileSavePath.
	 */
	private static boolean isPlainFileName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}
}
