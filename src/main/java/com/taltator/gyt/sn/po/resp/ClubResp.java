/*
 * Response item for one club, combining display data (name, slogan, cover and club links, layout
 * type) with membership data (memberType, member count, newMsg and rongGroupId). Numeric fields
 * are boxed Integers that may be null, so callers must check before unboxing; links and group ids
 * stay strings.
 */
package com.taltator.gyt.sn.po.resp;

public class ClubResp {

    /**
     * clubId is an Integer here while ClubNoticeReq and ReplyNoteReq take it as a string, so it
     * must be converted, for example with String.valueOf, before reuse.
     */
    private Integer clubId;

    /**
     * layoutType codes are not listed in this class; a null value must be handled before it is
     * unboxed or switched on.
     */
    private Integer layoutType;

    private String coverUrl;

    private Integer memberType;

    private String slogan;

    /**
     * Same name and type as the field GetClubMemberListReq sends, so the value can be passed
     * straight through.
     */
    private String rongGroupId;

    private Integer memberCount;

    private Integer newMsg;

    private String clubUrl;

    private String clubName;

    public Integer getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubUrl() {
        return clubUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public Integer getNewMsg() {
        return newMsg;
    }

    public String getRongGroupId() {
        return rongGroupId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setClubUrl(String clubUrl) {
        this.clubUrl = clubUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setNewMsg(Integer newMsg) {
        this.newMsg = newMsg;
    }

    public void setRongGroupId(String rongGroupId) {
        this.rongGroupId = rongGroupId;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

}
