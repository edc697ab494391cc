/*
 * Holds one request's data as a mutable bean: batch, file and trade identifiers, a page range, and
 * a set of loan and guarantee details. The data is filled by one of six constructors or by
 * setters. Each constructor serves a different call shape and sets only its own subset of fields,
 * so every other field stays null for objects and 0 for ints. The page-range constructor is the
 * only code here that checks its input. Getters and setters copy values in and out unchanged, and
 * nothing is shared between instances.
 */
package com.almevia.plugin.zichanbaoquan.entity;

import com.almevia.plugin.zichanbaoquan.exception.AlmeviaPluginException;

public class Busi {

    /**
     * encryptLevel is set only by the int-ending five-argument constructor and the 27-argument
     * one. Otherwise it stays 0 until setEncryptLevel is called.
     */
    private int encryptLevel;
    /**
     * qrId, orgCode, empId and deptId are set only by the 27-argument constructor or their
     * setters. tradeDate is also set by both five-argument trade constructors.
     */
    private String qrId;
    private String tradeDate;
    private String orgCode;
    private String empId;
    private String deptId;

    /**
     * busnId, fileType and the commented loan and guarantee fields below are all Strings, filled
     * only by the 27-argument constructor or setters. Amounts, rates, terms and dates are
     * therefore stored as given, without parsing.
     */
    private String busnId;
    private String fileType;
    //客户号
    private String custCd;
    //客户名称
    private String custName;
    //身份类型
    private String iendtityKind;
    //身份证号
    private String iendtityNo;
    //申请贷款金额
    private String AMT;
    //业务大类
    private String busnBTyp;
    //业务小类
    private String busnSTyp;
    //申请贷款期限
    private String loadTerm;
    //贷款起始时间
    private String loadBeginTime;
    //贷款截至时间
    private String loadEndTime;
    //贷款用途
    private String loadPurpose;
    //还款方式
    private String returnType;
    //贷款利率
    private String rate;
    //申请担保期限
    private String amtTerm;
    //担保起始日期
    private String amtBeginTime;
    //担保截至日期
    private String amtEndTime;
    //抵质押物种
    private String securityKind;
    //担保描述
    private String desc;
    //担保描述附件页数
    private String pageNum;


    /**
     * sysCode and tradeCode are set only by the two constructors that take batchId and
     * tradeDate, or by their setters.
     */
    private String sysCode;
    private String tradeCode;

    /**
     * batchId is set by the first three constructors. The page-range, three-argument and
     * 27-argument constructors leave it null.
     */
    private String batchId;


    /**
     * fileId is set by every constructor except the int-ending five-argument one and the
     * 27-argument one. Those two leave it null until setFileId is called.
     */
    private String fileId;
    /**
     * pageStart and pageEnd are set only by the page-range constructor, which also checks their
     * order. The setters do not re-check the order, so setPageStart(9) on a range of 1 to 5 is
     * accepted.
     */
    private int pageStart;
    private int pageEnd;

    /**
     * No constructor sets pageIndex, so it is 0 unless setPageIndex is called.
     */
    private int pageIndex;


    /**
     * version and areaCode are set only by the page-range and three-argument constructors.
     */
    private String version;

    private String areaCode;

    /**
     * The constructor is declared to throw AlmeviaPluginException but never does.
     */
    public Busi(String batchId, String fileId) throws AlmeviaPluginException {

        this.batchId = batchId;
        this.fileId = fileId;

    }

    /**
     * Differs from the next constructor only in its last parameter: an int selects this one and
     * sets encryptLevel, a String selects the next and sets fileId.
     */
    public Busi(String batchId, String tradeDate, String sysCode, String tradeCode, int encryptLevel) throws
            AlmeviaPluginException {

        this.batchId = batchId;
        this.tradeDate = tradeDate;
        this.sysCode = sysCode;
        this.tradeCode = tradeCode;
        this.encryptLevel = encryptLevel;

    }


    /**
     * Leaves encryptLevel at 0. This overload and the int-ending one share their first four
     * parameter types, so the last argument picks between them. For example, new Busi(b, d, s, t,
     * null) resolves here, because null cannot be an int.
     */
    public Busi(String batchId, String tradeDate, String sysCode, String tradeCode, String fileId) throws
            AlmeviaPluginException {
        this.batchId = batchId;
        this.tradeDate = tradeDate;
        this.sysCode = sysCode;
        this.tradeCode = tradeCode;

        this.fileId = fileId;
    }

    /**
     * The order check runs before any field is assigned, so a rejected call builds no object.
     * Equal pages pass, and start 3 with end 3 is accepted. Start 5 with end 2 throws "001" with
     * both numbers in the message. Negative values are not checked.
     */
    public Busi(String fileId, int pageStart, int pageEnd, String version, String areaCode) throws AlmeviaPluginException {

        if (pageStart > pageEnd) throw new AlmeviaPluginException("001", "结束页码不能小于开始页码,开始页码:" + pageStart + ";结束页码: " + pageEnd);

        this.fileId = fileId;
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
        this.version = version;
        this.areaCode = areaCode;
    }


    /**
     * Without page arguments, pageStart and pageEnd stay 0. Unlike its neighbours, this
     * constructor declares no checked exception, so callers need no try block.
     */
    public Busi(String fileId, String version, String areaCode) {
        this.fileId = fileId;
        this.version = version;
        this.areaCode = areaCode;
    }


    public String getBatchId() {
        return batchId;
    }

    public String getFileId() {
        return fileId;
    }


    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getPageEnd() {
        return pageEnd;
    }

    public void setPageEnd(int pageEnd) {
        this.pageEnd = pageEnd;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }


    public int getEncryptLevel() {
        return encryptLevel;
    }

    public void setEncryptLevel(int encryptLevel) {
        this.encryptLevel = encryptLevel;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getBusnId() {
        return busnId;
    }

    public void setBusnId(String busnId) {
        this.busnId = busnId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCustCd() {
        return custCd;
    }

    public void setCustCd(String custCd) {
        this.custCd = custCd;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getIendtityKind() {
        return iendtityKind;
    }

    public void setIendtityKind(String iendtityKind) {
        this.iendtityKind = iendtityKind;
    }

    public String getIendtityNo() {
        return iendtityNo;
    }

    public void setIendtityNo(String iendtityNo) {
        this.iendtityNo = iendtityNo;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public String getBusnBTyp() {
        return busnBTyp;
    }

    public void setBusnBTyp(String busnBTyp) {
        this.busnBTyp = busnBTyp;
    }

    public String getBusnSTyp() {
        return busnSTyp;
    }

    public void setBusnSTyp(String busnSTyp) {
        this.busnSTyp = busnSTyp;
    }

    public String getLoadTerm() {
        return loadTerm;
    }

    public void setLoadTerm(String loadTerm) {
        this.loadTerm = loadTerm;
    }

    public String getLoadBeginTime() {
        return loadBeginTime;
    }

    public void setLoadBeginTime(String loadBeginTime) {
        this.loadBeginTime = loadBeginTime;
    }

    public String getLoadEndTime() {
        return loadEndTime;
    }

    public void setLoadEndTime(String loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public String getLoadPurpose() {
        return loadPurpose;
    }

    public void setLoadPurpose(String loadPurpose) {
        this.loadPurpose = loadPurpose;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAmtTerm() {
        return amtTerm;
    }

    public void setAmtTerm(String amtTerm) {
        this.amtTerm = amtTerm;
    }

    public String getAmtBeginTime() {
        return amtBeginTime;
    }

    public void setAmtBeginTime(String amtBeginTime) {
        this.amtBeginTime = amtBeginTime;
    }

    public String getAmtEndTime() {
        return amtEndTime;
    }

    public void setAmtEndTime(String amtEndTime) {
        this.amtEndTime = amtEndTime;
    }

    public String getSecurityKind() {
        return securityKind;
    }

    public void setSecurityKind(String securityKind) {
        this.securityKind = securityKind;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Sets every field except sysCode, tradeCode, batchId, fileId, the three page ints, version
     * and areaCode. Those stay null or 0. After encryptLevel every parameter is a String in
     * field-declaration order, so passing two of them in the wrong order still compiles and
     * silently stores each value in the other's field.
     */
    public Busi(int encryptLevel, String qrId, String tradeDate,
                String orgCode, String empId, String deptId, String busnId, String fileType,
                String custCd, String custName, String iendtityKind, String iendtityNo,
                String AMT, String busnBTyp, String busnSTyp, String loadTerm,
                String loadBeginTime, String loadEndTime, String loadPurpose, String returnType,
                String rate, String amtTerm, String amtBeginTime, String amtEndTime,
                String securityKind, String desc, String pageNum) {
        // This explicit call does the same as the implicit call to Object's constructor.
        super();
        this.encryptLevel = encryptLevel;
        this.qrId = qrId;
        this.tradeDate = tradeDate;
        this.orgCode = orgCode;
        this.empId = empId;
        this.deptId = deptId;
        this.busnId = busnId;
        this.fileType = fileType;
        this.custCd = custCd;
        this.custName = custName;
        this.iendtityKind = iendtityKind;
        this.iendtityNo = iendtityNo;
        this.AMT = AMT;
        this.busnBTyp = busnBTyp;
        this.busnSTyp = busnSTyp;
        this.loadTerm = loadTerm;
        this.loadBeginTime = loadBeginTime;
        this.loadEndTime = loadEndTime;
        this.loadPurpose = loadPurpose;
        this.returnType = returnType;
        this.rate = rate;
        this.amtTerm = amtTerm;
        this.amtBeginTime = amtBeginTime;
        this.amtEndTime = amtEndTime;
        this.securityKind = securityKind;
        this.desc = desc;
        // pageNum here is a String page count for the guarantee description. It is separate from
        // the int paging fields pageStart, pageEnd and pageIndex.
        this.pageNum = pageNum;
    }

}
