/*
 * 内容管理平台（ECM）替身：stand-in for the ECM platform, which this project cannot have.
 * 它不是内容管理平台本身，只按 ../shared/design.md 的交易表在本机提供同样的socket交互，
 * 供测试与试用插件使用。每个文档是存储目录下 <batchId>/<fileId>/ 中的一个目录，
 * 页面文件按文件名排序即为页码顺序（上传的页面存为 0001_原文件名），也可以手工放入。
 */
package ecmstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvarel.teamsun.utils.ConstantUtil.RequestMessage;
import com.valvarel.teamsun.utils.ConstantUtil.ResponseMessage;

import almevia.psbc.teamsun.networkio.socket.client.connector.AINioSocketConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class EcmStandInServer extends IoHandlerAdapter {

	private static final Logger logger = Logger.getLogger(EcmStandInServer.class);
	//存储目录
	private final File store;
	private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
	private final Random random = new Random();

	public EcmStandInServer(File store) {
		this.store = store;
	}

	/**
	 * 在本机回环地址上启动，port为0时由系统分配端口
	 * @return 实际监听的端口
	 */
	public int start(int port) throws IOException {
		acceptor.getFilterChain().addLast("codec", AINioSocketConnector.codecFilter());
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		try {
			acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		} catch (IOException e) {
			acceptor.dispose();
			throw e;
		}
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		acceptor.dispose();
	}

	/**
	 * 参数：端口 存储目录
	 */
	public static void main(String[] args) throws IOException {
		int port = new EcmStandInServer(new File(args[1])).start(Integer.parseInt(args[0]));
		System.out.println("内容管理平台替身已启动，端口：" + port + "，存储目录：" + new File(args[1]).getAbsolutePath());
	}

	@Override
	public synchronized void messageReceived(IoSession session, Object message) {
		Map<?, ?> request = (Map<?, ?>) message;
		int code = (Integer) request.get("code");
		logger.info("收到请求，请求编号：" + code + "，报文：" + request.get("json"));
		HashMap<String, Object> answer = new HashMap<String, Object>();
		JSONObject reply = new JSONObject();
		try {
			JSONObject busi = JSON.parseObject((String) request.get("json")).getJSONObject("busi");
			if (code == RequestMessage.UP_MESSAGE) {
				answer.put("code", ResponseMessage.UPLOADCOMPLETE);
				upload((byte[]) request.get("bytes"), reply);
			} else if (code == RequestMessage.FILE_DOWNLOAD) {
				answer.put("code", ResponseMessage.FILEDOWNLOAD);
				answer.put("bytes", download(busi, reply));
			} else if (code == RequestMessage.FILE_DELETE) {
				answer.put("code", ResponseMessage.DELETE_FILE);
				deleteTree(document(busi.getString("fileId")));
				reply.put("opeResult", "0");
				reply.put("opeDesc", "删除成功");
			} else if (code == RequestMessage.FILEID_SELECT) {
				answer.put("code", ResponseMessage.SELECT_FILEID);
				selectFileIds(busi.getString("batchId"), reply);
			} else if (code == RequestMessage.CONTENT_OPERATE) {
				answer.put("code", ResponseMessage.SELECT_PAGEINDEX);
				selectPageIndex(busi.getString("fileId"), reply);
			} else {
				throw new IllegalArgumentException("不支持的请求编号：" + code);
			}
		} catch (Exception e) {
			String desc = e.getMessage() == null ? e.toString() : e.getMessage();
			logger.error("请求处理失败：" + desc);
			answer.put("code", ResponseMessage.ERRORMSG);
			reply.clear();
			reply.put("result", 1);
			reply.put("desc", desc);
			reply.put("opeResult", "1");
			reply.put("opeDesc", code == RequestMessage.FILEID_SELECT ? Collections.singletonList(desc) : desc);
		}
		answer.put("json", reply.toJSONString());
		session.write(answer);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		logger.error("会话异常：" + cause, cause);
		session.closeNow();
	}

	/**
	 * 解压zip包，按ecmInfo.msg中的交易类型新建、替换或追加文档
	 */
	private void upload(byte[] zipBytes, JSONObject reply) throws IOException {
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes));
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
				content.write(buffer, 0, read);
			}
			entries.put(entry.getName(), content.toByteArray());
		}
		if (!entries.containsKey("ecmInfo.msg")) {
			throw new FileNotFoundException("zip包中没有ecmInfo.msg");
		}
		JSONObject ecmInfo = JSON.parseObject(new String(entries.get("ecmInfo.msg"), Charset.defaultCharset()));
		String opeType = ecmInfo.getJSONObject("sysHead").getString("opeType");
		JSONObject busi = ecmInfo.getJSONObject("busi");
		JSONArray files = ecmInfo.getJSONArray("files");
		if (!entries.keySet().containsAll(files)) {
			throw new FileNotFoundException("zip包中缺少文件：" + files);
		}
		File doc;
		if ("T01101".equals(opeType) || "T01104".equals(opeType)) {
			doc = new File(new File(store, busi.getString("batchId")), newFileId());
		} else if ("T01102".equals(opeType)) {
			doc = document(busi.getString("fileId"));
			for (File page : pages(doc)) {
				page.delete();
			}
		} else if ("T01105".equals(opeType)) {
			doc = document(busi.getString("fileId"));
		} else {
			throw new IllegalArgumentException("不支持的上传交易类型：" + opeType);
		}
		doc.mkdirs();
		int pageIndex = pages(doc).length;
		for (Object name : files) {
			Files.write(new File(doc, String.format("%04d_%s", ++pageIndex, name)).toPath(), entries.get(name));
		}
		List<String> pageNames = new ArrayList<String>();
		for (File page : pages(doc)) {
			pageNames.add(pageName(page));
		}
		logger.info("上传成功，zip包：" + ecmInfo.getString("zipName") + "，文件索引号：" + doc.getName());
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		map.put(doc.getName(), pageNames);
		reply.put("result", 0);
		reply.put("desc", "上传成功");
		reply.put("map", map);
	}

	/**
	 * 提取文档的一页，页码为空时取第1页
	 * @return 该页文件内容
	 */
	private byte[] download(JSONObject busi, JSONObject reply) throws IOException {
		File[] pages = pages(document(busi.getString("fileId")));
		String pageIndexStr = busi.getString("pageIndex");
		int pageIndex = pageIndexStr == null || "".equals(pageIndexStr) ? 1 : Integer.parseInt(pageIndexStr);
		if (pageIndex < 1 || pageIndex > pages.length) {
			throw new IllegalArgumentException("页码不存在：" + pageIndex + "，总页数：" + pages.length);
		}
		File page = pages[pageIndex - 1];
		reply.put("result", 0);
		reply.put("desc", "提取成功");
		reply.put("totalPage", pages.length);
		reply.put("fileType", page.getName().substring(page.getName().lastIndexOf('.') + 1));
		reply.put("filePath", page.getAbsolutePath());
		return Files.readAllBytes(page.toPath());
	}

	/**
	 * 查询批次下的fileId，各带其第1页的文件名
	 */
	private void selectFileIds(String batchId, JSONObject reply) throws FileNotFoundException {
		File[] docs = batchId == null ? null : new File(store, batchId).listFiles();
		if (docs == null) {
			throw new FileNotFoundException("批次号不存在：" + batchId);
		}
		Arrays.sort(docs);
		List<Map<String, String>> fileLists = new ArrayList<Map<String, String>>();
		for (File doc : docs) {
			fileLists.add(Collections.singletonMap(doc.getName(), pageName(pages(doc)[0])));
		}
		reply.put("opeResult", "0");
		reply.put("opeDesc", Collections.singletonList("查询成功"));
		reply.put("fileLists", fileLists);
	}

	/**
	 * 查询各fileId（逗号分隔）的页数，opeDesc为 {"desc":{"fileId":页数,...}}
	 */
	private void selectPageIndex(String fileIds, JSONObject reply) throws FileNotFoundException {
		JSONObject desc = new JSONObject(true);
		for (String fileId : fileIds.split(",")) {
			desc.put(fileId, pages(document(fileId)).length);
		}
		JSONObject opeDesc = new JSONObject();
		opeDesc.put("desc", desc);
		reply.put("opeResult", "0");
		reply.put("opeDesc", opeDesc.toJSONString());
	}

	/**
	 * 按fileId（12位）查找文档目录，找不到时返回null
	 */
	private File find(String fileId) {
		File[] batches = store.listFiles();
		if (fileId != null && fileId.matches("\\w{12}") && batches != null) {
			for (File batch : batches) {
				if (new File(batch, fileId).isDirectory()) {
					return new File(batch, fileId);
				}
			}
		}
		return null;
	}

	private File document(String fileId) throws FileNotFoundException {
		File doc = find(fileId);
		if (doc == null) {
			throw new FileNotFoundException("文件索引号不存在：" + fileId);
		}
		return doc;
	}

	/**
	 * 生成唯一的12位fileId：11位数字加1位大写字母
	 */
	private String newFileId() {
		String fileId;
		do {
			fileId = String.format("%011d%c", (long) (random.nextDouble() * 1e11), (char) ('A' + random.nextInt(26)));
		} while (find(fileId) != null);
		return fileId;
	}

	/**
	 * 文档的页面，按文件名排序即页码顺序
	 */
	private static File[] pages(File doc) {
		File[] pages = doc.listFiles();
		Arrays.sort(pages);
		return pages;
	}

	/**
	 * 页面文件名去掉存储时加的页码前缀
	 */
	private static String pageName(File page) {
		return page.getName().replaceFirst("^\\d{4}_", "");
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

}
