package com.taltator.gyt.sn.po.req;

/**
 * 用验证码重设密码的请求参数
 */
public class UpPasswordCodeReq {

    private String mobile;

    private String verCode;

    private String newPassword;

    public String getMobile() {
        return mobile;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
