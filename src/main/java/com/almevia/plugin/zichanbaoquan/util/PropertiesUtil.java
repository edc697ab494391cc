/*
 * Lazily loads one classpath properties file into a process-wide cache and serves single keys from
 * it. getInstance loads it on the first call while holding the class lock, so concurrent first
 * callers share one load, and get delegates to it. A failed load throws the plugin exception with
 * code 002 and leaves the cache null, so the next call tries again.
 */
package com.almevia.plugin.zichanbaoquan.util;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

	private static Properties properties = null;

	private PropertiesUtil() {

	}

	public static synchronized Properties getInstance()
			throws AlmeviaPluginException {
		if (properties == null) {
			properties = loadProperties(new String[] { "ecmparam99701160000_zcbq.properties" });
		}
		return properties;
	}

	public static Properties loadProperties(String[] fileNames)
			throws AlmeviaPluginException {
		Properties prop = new Properties();
		for (String fileName : fileNames) {
			InputStream is = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(fileName);
			try {
				// A missing resource yields a null stream, and load then throws; that is caught
				// here and surfaces as the same 002 error.
				prop.load(is);
			} catch (Exception e) {
				throw new AlmeviaPluginException("002", "读配置文件出错");
			}finally{
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return prop;
	}

	public static String get(String key) throws AlmeviaPluginException {
		return getInstance().getProperty(key);
	}

}
