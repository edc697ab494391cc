package com.valvarel.teamsun.inter;

/**
 * 窗体回调更新接口
 * CallBakI
 *
 */
public interface CallBakI {
	
    /**
     * 
     * 更新进度条组件
     * @param fileName 当前正在上传的文件名
     * @param compress	客户端压缩包的进度
     */
    void upadte(String fileName,float compress);
	
}
