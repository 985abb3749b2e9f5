package com.taltator.gyt.sn.po.resp;

/**
 * 会员详细信息（部门列表 depts 由调用处直接从JSON读取）
 */
public class GetMemberDetailResp extends BaseResp {

    private String nickName;

    private String workNo;

    private String mobile;

    private String email;

    /**
     * 1 男，其他为女
     */
    private Integer gender;

    private Integer height;

    private Double weight;

    private String birthday;

    private String headerUrl;

    private String companyName;

    public String getNickName() {
        return nickName;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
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

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
