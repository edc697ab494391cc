package almevia.psbc.teamsun.networkio.interfase;

import com.valvarel.teamsun.bean.UploadFileRequ;
import com.valvarel.teamsun.bean.UploadFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;

/**
 * socket客户端上传接口
 */
public interface UploadCientI {
	//上传zip包
	public UploadFileResp uploadTheFileOfZIP(UploadFileRequ uploadFileRequ) throws AlmeviaPsbcPluginException;
}
