/*
 * Cleans, validates and checks one upload request, then hands back the same JSON object.
 * processBusi_service first deletes "location" and "areaCode" from the request, so validation
 * never sees them. It then validates the message against rules chosen by sysHead.opeType, and
 * after that checks the size of every zip file listed. Any failure surfaces as
 * AlmeviaPluginException, and the first failure stops processing.
 */
package com.almevia.plugin.zichanbaoquan.busi;

import com.alibaba.fastjson.JSONObject;
import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;
import com.almevia.plugin.zichanbaoquan.interfase.Busi_inter;
import com.almevia.plugin.zichanbaoquan.util.JsonValidator;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 报文上传
 *
 */
public class Busi_99701160000 implements Busi_inter {

    private static final Logger logger = Logger.getLogger(Busi_99701160000.class);

    @Override
    public JSONObject processBusi_service(JSONObject jsonpack, List<String> filePathList) throws AlmeviaPluginException {
        // The fields are removed from the caller's own object, not a copy, so the caller's
        // reference loses them as well.
        jsonpack.remove("location");
        logger.info("移除 location字段");
        jsonpack.remove("areaCode");
        logger.info("移除 areaCode字段");
        logger.info("上传报文" + jsonpack);
        // The message is checked before the files, so a bad message fails without any file being
        // touched.
        this.checkRequestJson(jsonpack);
        this.checkFileType_service(filePathList);
        return jsonpack;
    }

    private void checkRequestJson(JSONObject requestJson) throws AlmeviaPluginException {

        logger.info("请求json 报文：" + requestJson);
        JSONObject sysHead = requestJson.getJSONObject("sysHead");
        String opeType = sysHead == null ? null : sysHead.getString("opeType");
        // A missing sysHead, or a missing or empty opeType, fails with code "001" before the
        // validator runs. Any validator failure is rethrown with code "000".
        if (opeType == null || "".equals(opeType)) {
            throw new AlmeviaPluginException("001", opeType + " 该交易类型不存在！");
        }
        try {
            // The whole object is serialized to text and checked against the rules registered
            // under opeType.
            JsonValidator.getInstanse().validate(requestJson.toString(), opeType);
        } catch (Exception e) {
            throw new AlmeviaPluginException("000", e.getMessage());
        }
    }

    /**
     * 检查上传的zip文件大小不超过10M
     */
    private void checkFileType_service(List<String> filePathList) throws AlmeviaPluginException {

        String suffix;
        File file = null;
        // An empty list passes with no checks.
        for (String filePath : filePathList) {
            /***
             * 获取文件后缀名
             */
            suffix = filePath.substring(filePath.length() - 3, filePath.length());
            // Only the last three characters are compared, ignoring case, so "a.ZIP" matches and
            // non-zip paths skip the size check. A path shorter than three characters makes
            // substring throw.
            if (suffix.equalsIgnoreCase("zip")) {
                /***
                 * 判断zip文件是否超过10M
                 */
                file = new File(filePath);
                // File.length() returns 0 for a missing file, so a nonexistent zip path passes.
                long fileSize = file.length();
                logger.info("上传的zip文件字节大小为：" + fileSize + "(byte)");
                double fileSizeM = fileSize / (1024.0 * 1024);
                logger.info("上传的zip文件大小为：" + fileSizeM + "(MB)");
                /*获取的文件长度是byte单位*/
                /**
                 * 10M=10*1024*1024B=10485760B
                 */
                if (fileSize > 10 * 1024 * 1024) {
                    // The comparison is strict: 10485760 bytes passes and 10485761 fails. The
                    // first oversized zip ends the loop.
                    throw new AlmeviaPluginException("001", "文件类型异常，上传的zip文件超过10M", this);

                }

            }

        }

    }

}
