/*
 * Paging request for the members of one group, keyed by rongGroupId, with page number and page
 * size as strings; ClubResp has a rongGroupId of the same name and type that can be copied over
 * directly.
 */
package com.taltator.gyt.sn.po.req;

/**
 * 获取圈子成员请求类
 */
public class GetClubMemberListReq {

    private String rongGroupId;

    private String currentPageNum;

    private String everyPageNum;

    public String getCurrentPageNum() {
        return currentPageNum;
    }

    public String getEveryPageNum() {
        return everyPageNum;
    }

    public String getRongGroupId() {
        return rongGroupId;
    }

    public void setCurrentPageNum(String currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public void setEveryPageNum(String everyPageNum) {
        this.everyPageNum = everyPageNum;
    }

    public void setRongGroupId(String rongGroupId) {
        this.rongGroupId = rongGroupId;
    }

}
