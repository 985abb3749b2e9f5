/*
 * Carries a reply to be posted: a club id, a bbsId, the reply text and a reply type. Every value
 * is a string stored exactly as set, with no checks, so an empty reply is passed on as is.
 */
package com.taltator.gyt.sn.po.req;

/**
 * 圈子
 */
public class ReplyNoteReq {

    private String clubId;

    private String bbsId;

    private String replyContent;

    private String replyType;

    public String getBbsId() {
        return bbsId;
    }

    public String getClubId() {
        return clubId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

}
