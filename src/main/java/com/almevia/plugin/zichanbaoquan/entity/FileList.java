/*
 * Holds one uploaded page in an upload result: its file index id, its file name and its page
 * number. pageIndex is a primitive int, so it reads 0 when never set.
 */
package com.almevia.plugin.zichanbaoquan.entity;

/**
 * 上传结果中的单页文件：文件索引号、文件名与页码
 */
public class FileList {

    //文件索引号
    private String fileId;
    //文件名称
    private String fileName;
    //文件页码
    private int pageIndex;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
