package com.taltator.gyt.sn.po.req;

/**
 * 通用请求参数，各接口只设置用到的字段
 */
public class CommonReq {

    private String mobile;

    private String callNo;

    /**
     * 页码，从1开始
     */
    private String currentPageNum;

    /**
     * 是否接收消息，"1" 接收，"0" 不接收
     */
    private String acceptMsg;

    private String clubId;

    private String pay;

    public String getMobile() {
        return mobile;
    }

    public String getCallNo() {
        return callNo;
    }

    public String getCurrentPageNum() {
        return currentPageNum;
    }

    public String getAcceptMsg() {
        return acceptMsg;
    }

    public String getClubId() {
        return clubId;
    }

    public String getPay() {
        return pay;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public void setCurrentPageNum(String currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public void setAcceptMsg(String acceptMsg) {
        this.acceptMsg = acceptMsg;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
