package com.taltator.gyt.sn.po.resp;

/**
 * 登录返回信息
 */
public class LoginResp extends BaseResp {

    private String memberId;

    private String vhstoken;

    /**
     * 步长(米)
     */
    private Double stride;

    /**
     * 登录次数，0 表示需要先完善基础信息
     */
    private Integer loginNum;

    private String rongcloudToken;

    /**
     * 1 男，0 女
     */
    private Integer gender;

    private Integer height;

    private Double weight;

    private String birthday;

    public String getMemberId() {
        return memberId;
    }

    public String getVhstoken() {
        return vhstoken;
    }

    public Double getStride() {
        return stride;
    }

    public Integer getLoginNum() {
        return loginNum;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setVhstoken(String vhstoken) {
        this.vhstoken = vhstoken;
    }

    public void setStride(Double stride) {
        this.stride = stride;
    }

    public void setLoginNum(Integer loginNum) {
        this.loginNum = loginNum;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
