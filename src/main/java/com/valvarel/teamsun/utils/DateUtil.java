package com.valvarel.teamsun.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtil {

	/**
	 * 将日期格式化为14位字符串：yyyyMMddHHmmss
	 * @param date 日期
	 * @return 14位日期字符串
	 */
	public static String dateTo14String(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
}
