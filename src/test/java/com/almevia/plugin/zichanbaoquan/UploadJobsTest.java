/*
 * Drives each upload operation of UploadCientImpl against the server started by StandInTestBase
 * and checks the page list it returns: daily (OP_01), replace (OP_02), append (OP_07), recover
 * (T01104) and the parameter-based zip upload. Later tests build on one another only through
 * upload(), which creates the document that a replace, append or recover then acts on. Refusal
 * tests check the plugin's exception code for schema errors, oversized or missing files, PDF
 * mixes, and unserved systems or areas. Because the store is shared by the whole class, the
 * successful tests each use their own batch id.
 */
package com.almevia.plugin.zichanbaoquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.almevia.plugin.zichanbaoquan.entity.FileList;
import com.almevia.plugin.zichanbaoquan.entity.UploadFileResp;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.DownloadClientImpl;
import com.almevia.plugin.zichanbaoquan.impl.UploadCientImpl;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UploadJobsTest extends StandInTestBase {

	/**
	 * Passes only if opeResult is "1", every entry carries the one expected fileId, page indices
	 * run 1, 2, 3 in list order, and the names match exactly. For example, three entries must have
	 * indices 1, 2 and 3. An empty response with no expected names also passes.
	 */
	private static void assertPages(UploadFileResp resp, String fileId, String... names) {
		assertEquals("1", resp.getOpeResult());
		List<String> got = new ArrayList<String>();
		for (FileList file : resp.getOpeResp()) {
			assertEquals(fileId, file.getFileId());
			assertEquals(got.size() + 1, file.getPageIndex());
			got.add(file.getFileName());
		}
		assertEquals(Arrays.asList(names), got);
	}

	@Test
	public void dailyUploadMakesOneDocumentWithPagesInUploadOrder() throws Exception {
		// b.jpg is given before a.jpg, so a result sorted by name would fail. The server stores
		// the pages as 0001_b.jpg and 0002_a.jpg, so its name order matches upload order.
		UploadFileResp resp = new UploadCientImpl().uploadFile(json("OP_01", "{\"batchId\":\"B1\"}"), files("b.jpg", "a.jpg"), CALLBACK);
		String fileId = resp.getOpeResp().get(0).getFileId();
		// The server issues 12-character fileIds: 11 digits followed by a capital letter.
		assertEquals(12, fileId.length());
		assertPages(resp, fileId, "b.jpg", "a.jpg");
	}

	@Test
	public void replaceUploadReplacesThePages() throws Exception {
		String fileId = upload("B2", "a.jpg", "b.jpg");
		// A replace targets the existing fileId through busi. Only the new page should remain, now
		// at index 1.
		UploadFileResp resp = new UploadCientImpl().replaceUploadFile(
				json("OP_02", "{\"batchId\":\"B2\",\"fileId\":\"" + fileId + "\"}"), files("c.jpg"), CALLBACK);
		assertPages(resp, fileId, "c.jpg");
	}

	@Test
	public void appendUploadKeepsOldPagesAndAddsNewOnes() throws Exception {
		String fileId = upload("B3", "a.jpg");
		// The replace inserts an opeSubSys field ahead of opeSys in the sysHead; the leading quote
		// keeps the match on the opeSys key only.
		String request = json("OP_07", "{\"batchId\":\"B3\",\"fileId\":\"" + fileId + "\"}")
				.replace("\"opeSys\"", "\"opeSubSys\":\"99710390000\",\"opeSys\"");
		assertPages(new UploadCientImpl().addUploadFile(request, files("b.jpg"), CALLBACK), fileId, "a.jpg", "b.jpg");
	}

	@Test
	public void recoverUploadMakesANewDocument() throws Exception {
		String first = upload("B4", "a.jpg");
		// A recover in the same batch must yield a new document rather than reuse the first
		// fileId. The server draws fileIds until it finds one that is not yet in use.
		UploadFileResp resp = new UploadCientImpl().recoverUploadFile(json("T01104", "{\"batchId\":\"B4\"}"), files("a.jpg"), CALLBACK);
		assertNotEquals(first, resp.getOpeResp().get(0).getFileId());
		assertPages(resp, resp.getOpeResp().get(0).getFileId(), "a.jpg");
	}

	/**
	 * Uses the same location "1" and area "98" that json() writes. The files are passed as a list
	 * for the plugin to package, and every optional argument is left null.
	 */
	private static UploadFileResp uploadFromParameters(List<String> upload) throws AlmeviaPluginException {
		return new UploadCientImpl("1", "98").uploadTheImageOfZIP("zcbq", "OP_01", "user01", "1100101", "20260101120000",
				upload, "1", "QR5", null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, CALLBACK);
	}

	@Test
	public void uploadFromParametersStoresThePackage() throws Exception {
		UploadFileResp resp = uploadFromParameters(files("p.jpg"));
		assertPages(resp, resp.getOpeResp().get(0).getFileId(), "p.jpg");
	}

	@Test
	public void uploadFromParametersAllowsOnlyOneLonePdf() throws Exception {
		// Two PDFs are refused even when one extension is upper case, and so is a PDF mixed with
		// an image; both give code 001.
		assertRefused("001", () -> uploadFromParameters(files("a.pdf", "b.PDF")));
		assertRefused("001", () -> uploadFromParameters(files("a.pdf", "b.jpg")));
	}

	@Test
	public void busiChecksRefuseBadUploads() throws Exception {
		// schema: busi lacks batchId
		assertRefused("000", () -> new UploadCientImpl().uploadFile(json("OP_01", "{}"), files("a.jpg"), CALLBACK));
		// zip over 10 MB
		List<String> big = files("big.zip");
		// Extends the file to 10,485,761 bytes, one byte past 10 MB, so the size limit is tested
		// right at its edge. The bytes after the name are zeros.
		try (RandomAccessFile file = new RandomAccessFile(new File(big.get(0)), "rw")) {
			file.setLength(10 * 1024 * 1024 + 1);
		}
		assertRefused("001", () -> new UploadCientImpl().uploadFile(json("OP_01", "{\"batchId\":\"B6\"}"), big, CALLBACK));
		// a listed file that does not exist
		List<String> missing = Arrays.asList(files("a.jpg").get(0), new File(tmp.getRoot(), "missing.jpg").getPath());
		// The list pairs a real file with a path under the temporary root that is never created,
		// so the check must cover every listed entry, not just the first.
		assertRefused("008", () -> new UploadCientImpl().uploadFile(json("OP_01", "{\"batchId\":\"B6\"}"), missing, CALLBACK));
	}

	@Test
	public void routingRefusesUnservedSystemsAndAreas() throws Exception {
		// a system the plugin does not serve, an area with no settings key, no location
		assertRefused("", () -> new UploadCientImpl().uploadFile(
				json("OP_01", "{\"batchId\":\"B6\"}").replace("99701160000", "99701100000"), files("a.jpg"), CALLBACK));
		// The quoted "98" matches only the areaCode value, so no other field in the request is
		// changed.
		assertRefused("001", () -> new UploadCientImpl().uploadFile(
				json("OP_01", "{\"batchId\":\"B6\"}").replace("\"98\"", "\"77\""), files("a.jpg"), CALLBACK));
		// Removing the trailing comma along with the location pair keeps the request valid JSON.
		assertRefused("", () -> new UploadCientImpl().uploadFile(
				json("OP_01", "{\"batchId\":\"B6\"}").replace("\"location\":\"1\",", ""), files("a.jpg"), CALLBACK));
		// a download for an area with no settings key
		assertRefused("001", () -> new DownloadClientImpl().downloadAllTheImage(
				json("T01302", "{\"fileId\":\"99118651000L\"}").replace("\"98\"", "\"77\""), CALLBACK, tmp.getRoot().getPath()));
	}
}
