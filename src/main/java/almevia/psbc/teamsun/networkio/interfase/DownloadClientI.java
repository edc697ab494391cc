package almevia.psbc.teamsun.networkio.interfase;

import com.valvarel.teamsun.bean.PickUpFileRequ;
import com.valvarel.teamsun.bean.PickUpFileResp;
import com.valvarel.teamsun.exception.AlmeviaPsbcPluginException;

/**
 * socket客户端提取接口
 */
public interface DownloadClientI {
	//提取一页文件
	public PickUpFileResp downloadFile(PickUpFileRequ pickUpFileRequ) throws AlmeviaPsbcPluginException;
}
