/*
 * Declares deleting a stored file from request JSON text, with a progress callback, returning a
 * result and description pair.
 */
package com.almevia.plugin.zichanbaoquan.interfase;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.valvarel.teamsun.bean.DeleteFileResp;

public interface FileDeleteClientI {

	public DeleteFileResp fileDeleteByFileId(String param, CallBakI callBack)throws AlmeviaPluginException;

}
