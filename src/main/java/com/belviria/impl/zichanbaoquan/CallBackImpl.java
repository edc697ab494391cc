/*
 * Callback that ignores every status and rate update it receives.
 */
package com.belviria.impl.zichanbaoquan;

import com.almevia.plugin.zichanbaoquan.interfase.CallBakI;

public class CallBackImpl implements CallBakI {

	@Override
	public void upadte(String statu, float rate) {
		
		
	}

}
