package com.taltator.gyt.sn.po.req;

/**
 * 登录请求参数
 */
public class LoginReq {

    private String loginName;

    private String password;

    /**
     * 百度推送的 channel id
     */
    private String channelId;

    /**
     * EncryptUtil.sign(loginName + channelId)
     */
    private String sign;

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSign() {
        return sign;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
