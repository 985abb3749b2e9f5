/*
 * Request body for updating a member profile, holding name, gender, body measures, birthday and
 * contact details in fields ending in v, plus a verification code. All values are strings, so
 * numbers such as height and weight, and the birthday, must be formatted by the caller. Nothing
 * here decides which fields are required or checks them.
 */
package com.taltator.gyt.sn.po.req;

public class UpMemberReq {

    private String nickNamev;

    private String genderv;

    private String heightv;

    private String weightv;

    private String birthdayv;

    /**
     * verCode lacks the v suffix used by the profile fields; GetVerCodeResp has a field of the
     * same name and type.
     */
    private String verCode;

    private String emailv;

    private String mobilev;

    public String getBirthdayv() {
        return birthdayv;
    }

    public String getEmailv() {
        return emailv;
    }

    public String getGenderv() {
        return genderv;
    }

    public String getHeightv() {
        return heightv;
    }

    public String getMobilev() {
        return mobilev;
    }

    public String getNickNamev() {
        return nickNamev;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getWeightv() {
        return weightv;
    }

    public void setBirthdayv(String birthdayv) {
        this.birthdayv = birthdayv;
    }

    public void setEmailv(String emailv) {
        this.emailv = emailv;
    }

    public void setGenderv(String genderv) {
        this.genderv = genderv;
    }

    public void setHeightv(String heightv) {
        this.heightv = heightv;
    }

    public void setMobilev(String mobilev) {
        this.mobilev = mobilev;
    }

    public void setNickNamev(String nickNamev) {
        this.nickNamev = nickNamev;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setWeightv(String weightv) {
        this.weightv = weightv;
    }

}
