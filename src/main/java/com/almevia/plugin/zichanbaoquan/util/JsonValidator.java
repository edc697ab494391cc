/*
 * Validates request JSON against a JSON Schema chosen by transaction type and read from
 * schema/<opeType>.json on the context class loader. The single shared instance holds no state.
 * validate either returns normally or throws AlmeviaPluginException: code 001 when no schema file
 * exists for the type, and code 000 when the JSON is malformed or breaks the schema.
 */
package com.almevia.plugin.zichanbaoquan.util;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.everit.json.schema.Schema;
import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求报文校验：按交易类型读取 schema/<opeType>.json，校验业务系统上送的json
 */
public class JsonValidator {

	private static final Logger logger = Logger.getLogger(JsonValidator.class);

	private static final JsonValidator instanse = new JsonValidator();

	private JsonValidator() {

	}

	public static JsonValidator getInstanse() {
		return instanse;
	}

	/**
	 * 校验报文，交易类型没有对应的校验规则或报文不合规时抛出异常
	 * @param json 请求报文
	 * @param opeType 交易类型
	 * @throws AlmeviaPluginException
	 */
	public void validate(String json, String opeType) throws AlmeviaPluginException {
		logger.info("开始校验交易类型为" + opeType + "的报文：" + json);
		InputStream is = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("schema/" + opeType + ".json");
		// For opeType T09999 there is no schema/T09999.json, so the message names T09999, which a
		// test checks.
		if (is == null) {
			throw new AlmeviaPluginException("001", opeType + " 该交易类型不存在报文校验规则！");
		}
		try {
			Schema schema = SchemaLoader.load(new JSONObject(new JSONTokener(is)));
			schema.validate(new JSONObject(json));
		} catch (ValidationException e) {
			// getAllMessages collects every violation, nested ones included, and they are joined
			// with "; ".
			throw new AlmeviaPluginException("000", "报文校验失败：" + String.join("; ", e.getAllMessages()));
		} catch (JSONException e) {
			throw new AlmeviaPluginException("000", "报文不是合法的json：" + e.getMessage());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		logger.info("报文校验通过");
	}

}
