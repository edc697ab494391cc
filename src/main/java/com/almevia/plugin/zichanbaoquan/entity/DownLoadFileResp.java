/*
 * Holds a download result sent back to the business system: a status, an error code, a message, a
 * batch id and the list of downloaded file paths. No field has a default, so each one is null
 * until it is set.
 */
package com.almevia.plugin.zichanbaoquan.entity;

import java.util.List;

/**
 * 返回业务系统的文件下载结果
 */
public class DownLoadFileResp {

    //状态标识
    private String opeResult;
    //错误码
    private String opeCode;
    //返回信息
    private String opeDesc;
    //批次号
    private String batchId;
    //下载后的文件路径列表
    private List<String> filePath;

    public String getOpeResult() {
        return opeResult;
    }

    public void setOpeResult(String opeResult) {
        this.opeResult = opeResult;
    }

    public String getOpeCode() {
        return opeCode;
    }

    public void setOpeCode(String opeCode) {
        this.opeCode = opeCode;
    }

    public String getOpeDesc() {
        return opeDesc;
    }

    public void setOpeDesc(String opeDesc) {
        this.opeDesc = opeDesc;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * Returns the list itself, so a caller that adds to it changes this response.
     */
    public List<String> getFilePath() {
        return filePath;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

}
