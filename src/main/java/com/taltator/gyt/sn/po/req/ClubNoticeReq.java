/*
 * Request body naming a club and a notice by id together with the notice text. The ids are strings
 * here, while ClubResp reports clubId as an Integer, so it has to be turned into text first.
 */
package com.taltator.gyt.sn.po.req;

public class ClubNoticeReq {

    private String clubId;

    private String noticeId;

    private String noticeContent;

    public String getClubId() {
        return clubId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

}
