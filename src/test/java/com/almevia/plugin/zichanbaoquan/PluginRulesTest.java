/*
 * Checks plugin rules around the transfer layer. Old OP_ codes map to T-codes, and unknown types
 * are refused by schema lookup. An unreachable port turns into exceptions or refusals. Clients
 * keep the port they read when they were built. The zip and copy utilities produce the expected
 * files. Tests that change SERVER_PORT restore it in finally so that later tests reach the live
 * server again.
 */
package com.almevia.plugin.zichanbaoquan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.DownloadClientImpl;
import com.almevia.plugin.zichanbaoquan.impl.FileDeleteImpl;
import com.almevia.plugin.zichanbaoquan.impl.SelectPageIndexByFileIdImpl;
import com.almevia.plugin.zichanbaoquan.impl.UploadCientImpl;
import com.almevia.plugin.zichanbaoquan.util.ChangeOpeTypeUtil;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;
import com.valvarel.teamsun.util.test.FileCopy;
import com.valvarel.teamsun.utils.AlmeviaCompress;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

public class PluginRulesTest extends StandInTestBase {

	@Test
	public void changeOpeTypeMapsOldCodesAndPassesOthersThrough() {
		// Each pair holds an input and its expected output: mapped OP_ codes, a T-code passed
		// through unchanged, and null or empty giving an empty string.
		String[][] cases = { { "OP_01", "T01101" }, { "OP_02", "T01102" }, { "OP_07", "T01105" }, { "OP_17", "T01207" },
				{ "OP_14", "T01302" }, { "T01403", "T01403" }, { null, "" }, { "", "" } };
		for (String[] c : cases) {
			assertEquals(c[1], ChangeOpeTypeUtil.changeOpeType(c[0]));
		}
	}

	@Test
	public void anOpeTypeWithoutSchemaIsRefused() throws Exception {
		try {
			// No schema/T09999.json exists, so the request is refused and the message names the
			// type.
			new DownloadClientImpl("1", "98", "99701160000").downloadAllTheImage(
					json("T09999", "{\"fileId\":\"99118651000L\"}"), CALLBACK, tmp.getRoot().getPath());
			fail("expected a refusal");
		} catch (AlmeviaPluginException e) {
			assertTrue(e.getMessage().contains("T09999"));
		}
	}

	/** A loopback port that nothing listens on. */
	private static int closedPort() throws Exception {
		// Binding port 0 takes a free port from the system, and closing the socket at the end of
		// the try leaves that port with no listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void aServerThatIsNotListeningEndsInAnException() throws Exception {
		int closedPort = closedPort();
		try {
			// The connect fails, and AINioSocketConnector turns that failure into an
			// AlmeviaPsbcPluginException.
			new almevia.psbc.teamsun.networkio.impl.DownloadClientImpl().downloadFile(
					new PickUpFileRequ("127.0.0.1", closedPort, json("T01302", "{\"fileId\":\"99118651000L\"}"), "0"));
			fail("expected AlmeviaPsbcPluginException");
		} catch (AlmeviaPsbcPluginException expected) {
			// nothing listens there
		}
		// Points the property-driven clients at the closed port. Upload, page count and batch
		// listing are refused with 002, while a single download reports a null opeResult instead.
		PropertiesUtil.getInstance().setProperty("SERVER_PORT", String.valueOf(closedPort));
		try {
			assertRefused("002", () -> new UploadCientImpl().uploadFile(json("OP_01", "{\"batchId\":\"R1\"}"), files("a.jpg"), CALLBACK));
			String counts = json("T01203", "{\"fileId\":\"99118651000L\"}");
			assertRefused("002", () -> new SelectPageIndexByFileIdImpl(counts).selectPageIndexByFileIds(counts, CALLBACK));
			assertRefused("002", () -> new DownloadClientImpl("1", "98", "99701160000").selectFileIdResp(
					tmp.getRoot().getPath(), json("T01201", "{\"batchId\":\"R1\"}"), CALLBACK));
			assertNull(new DownloadClientImpl().downloadAllTheImage(json("T01302", "{\"fileId\":\"99118651000L\"}"),
					CALLBACK, tmp.getRoot().getPath()).getOpeResult());
		} finally {
			// Restored even when an assertion fails, since the other tests share this setting.
			PropertiesUtil.getInstance().setProperty("SERVER_PORT", String.valueOf(port));
		}
	}

	@Test
	public void eachClientKeepsTheServerItWasBuiltFor() throws Exception {
		String fileId = upload("R2", "a.jpg");
		String delete = json("T01403", "{\"fileId\":\"" + fileId + "\"}");
		String counts = json("T01203", "{\"fileId\":\"" + fileId + "\"}");
		FileDeleteImpl deleter = new FileDeleteImpl(delete);
		SelectPageIndexByFileIdImpl counter = new SelectPageIndexByFileIdImpl(counts);
		DownloadClientImpl downloader = new DownloadClientImpl("1", "98", "99701160000");
		// clients built later for another server
		PropertiesUtil.getInstance().setProperty("SERVER_PORT", String.valueOf(closedPort()));
		try {
			new FileDeleteImpl(delete);
			new SelectPageIndexByFileIdImpl(counts);
			new DownloadClientImpl("1", "98", "99701160000");
		} finally {
			PropertiesUtil.getInstance().setProperty("SERVER_PORT", String.valueOf(port));
		}
		// The order matters: download and count run before the delete, which removes the file.
		assertEquals("0", downloader.downloadAllTheImage(JSON.parseObject(json("T01302", "{\"fileId\":\"" + fileId + "\"}")),
				CALLBACK, tmp.newFolder().getPath()).getOpeResult());
		assertEquals("0", counter.selectPageIndexByFileIds(counts, CALLBACK).getOpeResult());
		assertEquals("0", deleter.fileDeleteByFileId(delete, CALLBACK).getOpeResult());
	}

	@Test
	public void compressZipFileHoldsTheListedFiles() throws Throwable {
		File zip = new File(tmp.getRoot(), "pack.zip");
		// The entries must be named by file name only and appear in list order.
		assertTrue(new AlmeviaCompress().compressZipFile(files("a.jpg", "b.jpg"), zip.getPath()));
		List<String> names = new ArrayList<String>();
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				names.add(entry.getName());
			}
		}
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), names);
		List<String> missing = Arrays.asList(new File(tmp.getRoot(), "missing.jpg").getPath());
		// A missing input file makes compressZipFile return false instead of throwing.
		assertFalse(new AlmeviaCompress().compressZipFile(missing, new File(tmp.getRoot(), "missing.zip").getPath()));
	}

	@Test
	public void fileCopyCopiesThePictureIntoTheZipFolder() throws Exception {
		// FileCopy.main runs without arguments and is expected to copy this exact picture from C:
		// into C:/zip.
		File folder = new File("C:");
		try {
			new File(folder, "zip").mkdirs();
			byte[] picture = "picture".getBytes("UTF-8");
			Files.write(new File(folder, "p1-1431481331563-2.JPG").toPath(), picture);
			FileCopy.main(new String[0]);
			assertArrayEquals(picture, Files.readAllBytes(new File(folder, "zip/p1-1431481331563-2.JPG").toPath()));
		} finally {
			// Deletes children before their folders, since File.delete removes only empty
			// directories and simply returns false on failure.
			for (String name : new String[] { "zip/p1-1431481331563-2.JPG", "zip", "p1-1431481331563-2.JPG", "" }) {
				new File(folder, name).delete();
			}
		}
	}
}
