package com.almevia.plugin.zichanbaoquan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.entity.DownLoadFileResp;
import com.almevia.plugin.zichanbaoquan.impl.DownloadClientImpl;
import com.almevia.plugin.zichanbaoquan.impl.FileDeleteImpl;
import com.almevia.plugin.zichanbaoquan.impl.PickUpWorker;
import com.almevia.plugin.zichanbaoquan.impl.SelectPageIndexByFileIdImpl;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.SelectPageIndexResp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class DownloadJobsTest extends StandInTestBase {

	private static String busi(String fileId) {
		return "{\"fileId\":\"" + fileId + "\"}";
	}

	private static void assertHolds(String path, String content) throws Exception {
		assertArrayEquals(content.getBytes("UTF-8"), Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void downloadWritesOneLocalFilePerPage() throws Exception {
		String fileId = upload("D1", "a.jpg", "b.jpg");
		File dir = tmp.newFolder();
		DownLoadFileResp resp = new DownloadClientImpl().downloadAllTheImage(json("T01302", busi(fileId)), CALLBACK, dir.getPath());
		assertEquals("0", resp.getOpeResult());
		assertEquals(Arrays.asList(new File(dir, fileId + "_1.jpg").getPath(), new File(dir, fileId + "_2.jpg").getPath()), resp.getFilePath());
		assertHolds(resp.getFilePath().get(0), "a.jpg");
		assertHolds(resp.getFilePath().get(1), "b.jpg");
	}

	@Test
	public void viewReportsTheServersPathOfTheFirstPage() throws Exception {
		String fileId = upload("D2", "a.jpg", "b.jpg");
		JSONObject request = JSON.parseObject(json("T01207", busi(fileId)));
		DownLoadFileResp resp = new DownloadClientImpl("1", "98", "99701160000").downloadAllTheImage(request, CALLBACK, tmp.newFolder().getPath());
		assertEquals("0", resp.getOpeResult());
		assertEquals(2, resp.getFilePath().size());
		assertTrue(resp.getFilePath().get(0).startsWith(tmp.getRoot().getPath() + File.separator + "store"));
		assertHolds(resp.getFilePath().get(0), "a.jpg");
	}

	@Test
	public void batchListingDownloadsEveryDocumentOfTheBatch() throws Exception {
		String first = upload("D3", "a.jpg", "b.jpg");
		String second = upload("D3", "c.jpg");
		File dir = tmp.newFolder();
		DownLoadFileResp resp = new DownloadClientImpl("1", "98", "99701160000")
				.selectFileIdResp(dir.getPath(), json("T01201", "{\"batchId\":\"D3\"}"), CALLBACK);
		assertEquals("0", resp.getOpeResult());
		assertEquals(3, resp.getFilePath().size());
		assertHolds(new File(dir, first + "_2.jpg").getPath(), "b.jpg");
		assertHolds(new File(dir, second + "_1.jpg").getPath(), "c.jpg");
	}

	@Test
	public void deletedDocumentCanNoLongerBeDownloaded() throws Exception {
		String fileId = upload("D4", "a.jpg");
		String request = json("T01403", busi(fileId));
		assertEquals("0", new FileDeleteImpl(request).fileDeleteByFileId(request, CALLBACK).getOpeResult());
		PickUpFileRequ requ = new PickUpFileRequ("127.0.0.1", port, json("T01302", busi(fileId)), "0");
		assertNotEquals(0, new almevia.psbc.teamsun.networkio.impl.DownloadClientImpl().downloadFile(requ).getResult());
	}

	@Test
	public void pageCountsThenDownloadByThem() throws Exception {
		String first = upload("D5", "a.jpg", "b.jpg");
		String second = upload("D5", "c.jpg");
		String request = json("T01203", busi(first + "," + second));
		SelectPageIndexByFileIdImpl impl = new SelectPageIndexByFileIdImpl(request);
		SelectPageIndexResp counts = impl.selectPageIndexByFileIds(request, CALLBACK);
		JSONObject desc = JSON.parseObject(counts.getOpeDesc()).getJSONObject("desc");
		assertEquals(2, desc.getIntValue(first));
		assertEquals(1, desc.getIntValue(second));

		File dir = tmp.newFolder();
		List<DownLoadFileResp> resps = impl.downloadAllTheImage(request, CALLBACK, dir.getPath(), counts);
		assertEquals(3, resps.size());
		for (DownLoadFileResp resp : resps) {
			assertEquals("0", resp.getOpeResult());
		}
		assertHolds(new File(dir, first + "_2.jpg").getPath(), "b.jpg");
		assertHolds(new File(dir, second + "_1.jpg").getPath(), "c.jpg");
	}

	@Test
	public void pickUpWorkerWritesViewedPagesInsideTheFolder() throws Exception {
		String fileId = upload("D6", "a.jpg", "b.jpg");
		List<PickUpFileRequ> requs = new ArrayList<PickUpFileRequ>();
		for (int page = 1; page <= 2; page++) {
			String busi = "{\"fileId\":\"" + fileId + "\",\"pageIndex\":\"" + page + "\"}";
			requs.add(new PickUpFileRequ("127.0.0.1", port, json("T01207", busi), "0"));
		}
		File dir = tmp.newFolder();
		DownLoadFileResp resp = new DownLoadFileResp();
		CountDownLatch latch = new CountDownLatch(2);
		new Thread(new PickUpWorker(requs, CALLBACK, "T01207", resp, new ArrayList<String>(), dir.getPath(), 1, 2, latch)).start();
		latch.await();
		assertEquals("1", resp.getOpeResult());
		assertEquals(Arrays.asList(new File(dir, fileId + "_1.jpg").getPath(), new File(dir, fileId + "_2.jpg").getPath()), resp.getFilePath());
		assertHolds(resp.getFilePath().get(1), "b.jpg");
	}
}
