/*
 * Rewrites five legacy operation codes to newer codes; null becomes empty text and any other value
 * is returned unchanged.
 */
package com.almevia.plugin.zichanbaoquan.util;

public class ChangeOpeTypeUtil {

	//将业务码统一换成升版后的编码
	public static String changeOpeType(String opeType) {
		if(opeType==null||"".equals(opeType)){
			opeType="";
		}else {
			// The checks run one after another, but no mapped result starts with OP_, so a value
			// is rewritten at most once.
			if("OP_01".equals(opeType)){
				opeType="T01101";
			}
			if("OP_02".equals(opeType)){
				opeType="T01102";
			}
			if("OP_07".equals(opeType)){
				opeType="T01105";
			}
			if("OP_17".equals(opeType)){
				opeType="T01207";
			}
			if("OP_14".equals(opeType)){
				opeType="T01302";
			}
		}
		
		return opeType;
	}

}
