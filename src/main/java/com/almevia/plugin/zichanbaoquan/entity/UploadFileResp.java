/*
 * Upload result returned to the business system: a status flag, a message, an error code and the
 * per-page FileList entries in opeResp. Unlike the socket-level UploadFileResp, the status here is
 * a String and the entries form a list rather than a map from file id to names.
 */
package com.almevia.plugin.zichanbaoquan.entity;

import java.util.List;

/**
 * 返回业务系统的文件上传结果
 */
public class UploadFileResp {

    //状态标识，"1"为成功，"0"为失败
    private String opeResult;
    //返回信息
    private String opeDesc;
    //错误码
    private String opeCode;
    //上传后的文件列表
    private List<FileList> opeResp;

    public String getOpeResult() {
        return opeResult;
    }

    public void setOpeResult(String opeResult) {
        this.opeResult = opeResult;
    }

    public String getOpeDesc() {
        return opeDesc;
    }

    public void setOpeDesc(String opeDesc) {
        this.opeDesc = opeDesc;
    }

    public String getOpeCode() {
        return opeCode;
    }

    public void setOpeCode(String opeCode) {
        this.opeCode = opeCode;
    }

    public List<FileList> getOpeResp() {
        return opeResp;
    }

    public void setOpeResp(List<FileList> opeResp) {
        this.opeResp = opeResp;
    }

}
