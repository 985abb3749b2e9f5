/*
 * Carries the mobile number and verCode string back on top of the BaseResp fields; both are stored
 * exactly as received.
 */
package com.taltator.gyt.sn.po.resp;

/**
 * 发送短信后返回信息
 */
public class GetVerCodeResp extends BaseResp {

    private String mobile;

    private String verCode;

    public String getMobile() {
        return mobile;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
