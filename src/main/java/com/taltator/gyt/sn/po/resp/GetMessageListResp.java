/*
 * One message in a list, with title, body text, time string and a source given by a type string
 * and a link; extends BaseResp. Every field is a string stored as received, so msgTime must be
 * parsed before sorting by time, since text order matches time order only for fixed-width formats.
 */
package com.taltator.gyt.sn.po.resp;

public class GetMessageListResp extends BaseResp {

    private String msgTitle;

    /**
     * sourceType is free text; the class does not restrict which values it takes.
     */
    private String sourceType;

    private String sourceUrl;

    private String msgContent;

    private String msgTime;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

}
