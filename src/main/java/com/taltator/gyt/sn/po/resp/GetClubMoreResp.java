/*
 * Response item for an extra entry shown with a club: a moreType string, a link, a display name
 * and a newMsg count. newMsg is a boxed Integer, so it may be null and needs a check before
 * numeric use.
 */
package com.taltator.gyt.sn.po.resp;

public class GetClubMoreResp {

    private String moreType;

    private String url;

    private String moreName;

    private Integer newMsg;

    public String getMoreName() {
        return moreName;
    }

    public String getMoreType() {
        return moreType;
    }

    public Integer getNewMsg() {
        return newMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    public void setMoreType(String moreType) {
        this.moreType = moreType;
    }

    public void setNewMsg(Integer newMsg) {
        this.newMsg = newMsg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
