package com.taltator.gyt.sn.po.req;

/**
 * 首次登录完善信息的请求参数（键名与 UpMemberReq 相同，以 v 结尾）
 */
public class AddBMIReq {

    private String password;

    private String genderv;

    private String heightv;

    private String weightv;

    private String birthdayv;

    public String getPassword() {
        return password;
    }

    public String getGenderv() {
        return genderv;
    }

    public String getHeightv() {
        return heightv;
    }

    public String getWeightv() {
        return weightv;
    }

    public String getBirthdayv() {
        return birthdayv;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGenderv(String genderv) {
        this.genderv = genderv;
    }

    public void setHeightv(String heightv) {
        this.heightv = heightv;
    }

    public void setWeightv(String weightv) {
        this.weightv = weightv;
    }

    public void setBirthdayv(String birthdayv) {
        this.birthdayv = birthdayv;
    }
}
