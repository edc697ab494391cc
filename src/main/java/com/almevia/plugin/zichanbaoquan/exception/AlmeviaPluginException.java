/*
 * Checked exception carrying a string code and a description, and the description is also the
 * exception message. Each constructor writes the code and description to the error log at once, so
 * every instance is logged when it is built, whether or not it is thrown. The three-argument form
 * also sets status "-1" on an UploadCientImpl passed as impl.
 */
package com.almevia.plugin.zichanbaoquan.exception;

import com.almevia.plugin.zichanbaoquan.impl.UploadCientImpl;

import org.apache.log4j.Logger;

public class AlmeviaPluginException extends Exception {
    private final static Logger logger = Logger.getLogger(AlmeviaPluginException.class);
    private static final long serialVersionUID = 1814034463999463605L;
    private String ecceptionDesc;
    private String exceptionCode;


    public AlmeviaPluginException(String exceptionCode, String ecceptionDesc) {
        super(ecceptionDesc);
        this.ecceptionDesc = ecceptionDesc;
        this.exceptionCode = exceptionCode;
        logger.error("错误号为：" + exceptionCode + ";" + "错误信息为： "
                + ecceptionDesc);

    }

    public AlmeviaPluginException(String exceptionCode, String ecceptionDesc, Object impl) {
        super(ecceptionDesc);
        // Any other impl, including null, is ignored, because instanceof is false for null.
        if (impl instanceof UploadCientImpl) {
            ((UploadCientImpl) impl).setStatu("-1");
        }
        this.ecceptionDesc = ecceptionDesc;
        this.exceptionCode = exceptionCode;
        logger.error("错误号为：" + exceptionCode + ";" + "错误信息为： " + ecceptionDesc);

    }

    public String getEcceptionDesc() {
        return ecceptionDesc;
    }

    public void setEcceptionDesc(String ecceptionDesc) {
        this.ecceptionDesc = ecceptionDesc;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

}
