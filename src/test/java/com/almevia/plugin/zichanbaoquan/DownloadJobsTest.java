/*
 * Tests downloading, viewing, batch listing, deletion and page counting against the server reached
 * through the inherited port and helpers. The inherited upload helper returns the new file id, and
 * json(opeType, busi) builds each request. A download must leave each page as
 * <fileId>_<page>.<type> holding the uploaded bytes. Failures show up as a null opeResult or a
 * refusal code rather than as exceptions. The last test runs a PickUpWorker on its own thread and
 * waits on a latch that is counted down once per page.
 */
package com.almevia.plugin.zichanbaoquan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DownloadJobsTest extends StandInTestBase {

	/**
	 * Builds the busi part naming one file id; for example, busi("X1") gives {"fileId":"X1"}.
	 */
	private static String busi(String fileId) {
		return "{\"fileId\":\"" + fileId + "\"}";
	}

	/**
	 * Compares raw bytes, so the file must hold exactly the UTF-8 text given. The tests pass the
	 * uploaded file's name as its content, for example "a.jpg".
	 */
	private static void assertHolds(String path, String content) throws Exception {
		assertArrayEquals(content.getBytes("UTF-8"), Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void downloadWritesOneLocalFilePerPage() throws Exception {
		String fileId = upload("D1", "a.jpg", "b.jpg");
		File dir = tmp.newFolder();
		// Type T01302 downloads every page. Two uploaded pages give <dir>/<fileId>_1.jpg and
		// <dir>/<fileId>_2.jpg, in page order.
		DownLoadFileResp resp = new DownloadClientImpl().downloadAllTheImage(json("T01302", busi(fileId)), CALLBACK, dir.getPath());
		assertEquals("0", resp.getOpeResult());
		assertEquals(Arrays.asList(new File(dir, fileId + "_1.jpg").getPath(), new File(dir, fileId + "_2.jpg").getPath()), resp.getFilePath());
		assertHolds(resp.getFilePath().get(0), "a.jpg");
		assertHolds(resp.getFilePath().get(1), "b.jpg");
	}

	@Test
	public void failedPagesAreReportedAsFailures() throws Exception {
		// a document the platform does not know: its first page comes with no file
		assertNull(new DownloadClientImpl().downloadAllTheImage(json("T01302", busi("000000000000")), CALLBACK, tmp.newFolder().getPath())
				.getOpeResult());
		// a download folder that does not exist: no answer is stored
		String fileId = upload("D7", "a.jpg");
		// A missing folder makes the page write fail in the download handler, so no reply is
		// stored and opeResult stays null.
		assertNull(new DownloadClientImpl().downloadAllTheImage(json("T01302", busi(fileId)), CALLBACK, new File(tmp.getRoot(), "missing").getPath())
				.getOpeResult());
		// a second page the platform cannot read, alone and in its batch
		File doc = new File(tmp.getRoot(), "store/D8/00000000001Z");
		// Builds a document directly in the store folder, with page 2 made as a directory so the
		// platform cannot read it as a file.
		new File(doc, "0002_b.jpg").mkdirs();
		Files.write(new File(doc, "0001_a.jpg").toPath(), "a.jpg".getBytes("UTF-8"));
		File dir = tmp.newFolder();
		DownloadClientImpl client = new DownloadClientImpl("1", "98", "99701160000");
		assertNull(client.downloadAllTheImage(JSON.parseObject(json("T01302", busi("00000000001Z"))), CALLBACK, dir.getPath()).getOpeResult());
		// The failed page 2 leaves no local file behind.
		assertFalse(new File(dir, "00000000001Z_2.jpg").exists());
		// Batch D8 holds that document, so the batch listing also reports failure, while an
		// unknown batch is refused with code 002.
		assertNull(client.selectFileIdResp(dir.getPath(), json("T01201", "{\"batchId\":\"D8\"}"), CALLBACK).getOpeResult());
		assertRefused("002", () -> client.selectFileIdResp(dir.getPath(), json("T01201", "{\"batchId\":\"NONE\"}"), CALLBACK));
	}

	@Test
	public void viewReportsTheServersPathOfTheFirstPage() throws Exception {
		String fileId = upload("D2", "a.jpg", "b.jpg");
		// T01207 is the view type, and here the request is passed as a parsed JSONObject.
		JSONObject request = JSON.parseObject(json("T01207", busi(fileId)));
		DownLoadFileResp resp = new DownloadClientImpl("1", "98", "99701160000").downloadAllTheImage(request, CALLBACK, tmp.newFolder().getPath());
		assertEquals("0", resp.getOpeResult());
		assertEquals(2, resp.getFilePath().size());
		// Viewing does not copy pages: the first path points under the store folder inside the
		// temporary root.
		assertTrue(resp.getFilePath().get(0).startsWith(tmp.getRoot().getPath() + File.separator + "store"));
		assertHolds(resp.getFilePath().get(0), "a.jpg");
	}

	@Test
	public void batchListingDownloadsEveryDocumentOfTheBatch() throws Exception {
		String first = upload("D3", "a.jpg", "b.jpg");
		// Two uploads into batch D3 give documents with 2 pages and 1 page, so 3 paths are
		// expected.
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
		// Deletes with T01403, then asks the socket client directly; any non-zero result counts as
		// the page being gone.
		assertEquals("0", new FileDeleteImpl(request).fileDeleteByFileId(request, CALLBACK).getOpeResult());
		// Pick-up type "0" selects the view handler, so nothing is written to disk.
		PickUpFileRequ requ = new PickUpFileRequ("127.0.0.1", port, json("T01302", busi(fileId)), "0");
		assertNotEquals(0, new almevia.psbc.teamsun.networkio.impl.DownloadClientImpl().downloadFile(requ).getResult());
	}

	@Test
	public void pageCountsThenDownloadByThem() throws Exception {
		String first = upload("D5", "a.jpg", "b.jpg");
		String second = upload("D5", "c.jpg");
		// T01203 takes comma-separated file ids and answers with a desc object that maps each id
		// to its page count.
		String request = json("T01203", busi(first + "," + second));
		SelectPageIndexByFileIdImpl impl = new SelectPageIndexByFileIdImpl(request);
		SelectPageIndexResp counts = impl.selectPageIndexByFileIds(request, CALLBACK);
		JSONObject desc = JSON.parseObject(counts.getOpeDesc()).getJSONObject("desc");
		assertEquals(2, desc.getIntValue(first));
		assertEquals(1, desc.getIntValue(second));

		File dir = tmp.newFolder();
		// The counts from the first call drive the download: 2 + 1 pages give 3 responses, one per
		// page.
		List<DownLoadFileResp> resps = impl.downloadAllTheImage(request, CALLBACK, dir.getPath(), counts);
		assertEquals(3, resps.size());
		for (DownLoadFileResp resp : resps) {
			assertEquals("0", resp.getOpeResult());
		}
		assertHolds(new File(dir, first + "_2.jpg").getPath(), "b.jpg");
		assertHolds(new File(dir, second + "_1.jpg").getPath(), "c.jpg");
	}

	/** Runs a PickUpWorker over pages 1 and 2 of a document; returns whether every page was counted down. */
	private static boolean pickUp(String fileId, String opeType, String pickUpType, String dir, DownLoadFileResp resp) throws Exception {
		List<PickUpFileRequ> requs = new ArrayList<PickUpFileRequ>();
		for (int page = 1; page <= 2; page++) {
			// Each request targets one page, with the page number sent as a string.
			String busi = "{\"fileId\":\"" + fileId + "\",\"pageIndex\":\"" + page + "\"}";
			requs.add(new PickUpFileRequ("127.0.0.1", port, json(opeType, busi), pickUpType, dir));
		}
		// The latch starts at 2, one per page. await returns false if the worker has not counted
		// both down within 20 seconds.
		CountDownLatch latch = new CountDownLatch(2);
		// The worker runs on its own thread and fills the resp shared with the caller, which reads
		// it only after the latch opens.
		new Thread(new PickUpWorker(requs, CALLBACK, opeType, resp, new ArrayList<String>(), dir, 1, 2, latch)).start();
		return latch.await(20, TimeUnit.SECONDS);
	}

	@Test
	public void pickUpWorkerWritesViewedPagesInsideTheFolder() throws Exception {
		String fileId = upload("D6", "a.jpg", "b.jpg");
		File dir = tmp.newFolder();
		DownLoadFileResp resp = new DownLoadFileResp();
		assertTrue(pickUp(fileId, "T01207", "0", dir.getPath(), resp));
		// With T01207 and type "0", the worker still writes both pages into the folder, and it
		// marks the result "1".
		assertEquals("1", resp.getOpeResult());
		assertEquals(Arrays.asList(new File(dir, fileId + "_1.jpg").getPath(), new File(dir, fileId + "_2.jpg").getPath()), resp.getFilePath());
		assertHolds(resp.getFilePath().get(1), "b.jpg");
		// pages that get no answer are still counted down
		resp = new DownLoadFileResp();
		// A missing folder makes each page fail, yet both pages are still counted down and
		// opeResult stays null.
		assertTrue(pickUp(fileId, "T01302", "1", new File(dir, "missing").getPath(), resp));
		assertNull(resp.getOpeResult());
	}
}
