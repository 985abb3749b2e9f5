/*
 * Response item for one member in a club member list, with a numeric id and type, a display name,
 * an avatar link and a rongcloudToken. The Integer fields are boxed, so they may be null and
 * unboxing a null throws.
 */
package com.taltator.gyt.sn.po.resp;

/**
 * 圈子成员
 */
public class ClubMemberResp {

    private Integer memberId;

    private String headerUrl;

    private String name;

    /**
     * The values of memberType are not defined here; ClubResp carries a field of the same name and
     * type.
     */
    private Integer memberType;

    private String rongcloudToken;

    public String getHeaderUrl() {
        return headerUrl;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

}
