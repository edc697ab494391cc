/*
 * Sets up the shared fixture for the plugin's upload tests: one EcmStandInServer per test class,
 * serving a store folder inside a JUnit temporary folder, with the port it actually bound written
 * into PropertiesUtil as SERVER_PORT before any test runs. Subclasses then build requests with
 * json(), create local files with files(), and check refusals by exception code with
 * assertRefused(). The server, port, folder and callback are static, so every test in a class
 * shares one store and sees the documents earlier tests left there.
 */
package com.almevia.plugin.zichanbaoquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.impl.UploadCientImpl;
import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;
import com.almevia.plugin.zichanbaoquan.util.PropertiesUtil;
import com.belviria.impl.zichanbaoquan.CallBackImpl;

import ecmstub.EcmStandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the ECM stand-in on loopback with a temporary store and points SERVER_PORT at it.
 */
public abstract class StandInTestBase {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	protected static final CallBakI CALLBACK = new CallBackImpl();
	protected static EcmStandInServer server;
	protected static int port;

	@BeforeClass
	public static void startStandIn() throws IOException, AlmeviaPluginException {
		server = new EcmStandInServer(tmp.newFolder("store"));
		// Port 0 lets the system choose a free port; the port returned is the real one, e.g.
		// 54321, and that is what gets published.
		port = server.start(0);
		// This must happen before any client call in the tests, which is why it runs in
		// @BeforeClass.
		PropertiesUtil.getInstance().setProperty("SERVER_PORT", String.valueOf(port));
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/** A request of system 99701160000 in area 1/98. */
	protected static String json(String opeType, String busi) {
		// busi is spliced in as raw text, so callers must pass a JSON object such as
		// {"batchId":"B1"}; opeType is inserted without escaping.
		return "{\"sysHead\":{\"opeSys\":\"99701160000\",\"opeType\":\"" + opeType + "\",\"opeUser\":\"user01\","
				+ "\"opeOrg\":\"1100101\",\"opeTime\":\"20260101120000\"},\"busi\":" + busi
				+ ",\"location\":\"1\",\"areaCode\":\"98\"}";
	}

	/** Files named as given, each holding its own name, in a new folder. */
	protected static List<String> files(String... names) throws IOException {
		// Each call gets a fresh folder, so the same name can be used in several calls without
		// clashing.
		File folder = tmp.newFolder();
		List<String> paths = new ArrayList<String>();
		for (String name : names) {
			File file = new File(folder, name);
			// Contents are the UTF-8 bytes of the name, so "a.jpg" yields a 5-byte file.
			Files.write(file.toPath(), name.getBytes("UTF-8"));
			paths.add(file.getAbsolutePath());
		}
		return paths;
	}

	/** Daily upload into a batch; returns the new fileId. */
	protected static String upload(String batchId, String... names) throws Exception {
		return new UploadCientImpl().uploadFile(json("OP_01", "{\"batchId\":\"" + batchId + "\"}"), files(names), CALLBACK)
				.getOpeResp().get(0).getFileId();
	}

	/**
	 * A call that does not throw reaches fail(), whose AssertionError is an Error rather than an
	 * Exception, so neither catch swallows it; any other exception is rethrown wrapped as a test
	 * failure.
	 */
	protected static void assertRefused(String code, Call call) {
		try {
			call.run();
			fail("expected AlmeviaPluginException " + code);
		} catch (AlmeviaPluginException e) {
			assertEquals(code, e.getExceptionCode());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Unlike Runnable, run() may throw checked exceptions, which lets the tests pass plugin calls
	 * as lambdas.
	 */
	interface Call {
		void run() throws Exception;
	}
}
