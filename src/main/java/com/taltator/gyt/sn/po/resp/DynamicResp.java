package com.taltator.gyt.sn.po.resp;

/**
 * 微动态条目
 */
public class DynamicResp {

    /**
     * 1 单图，2 大图，3 三张图；对应列表的三种样式
     */
    private Integer imgType;

    private String title;

    private String pubTime;

    private String dynamicZyText;

    /**
     * 图片地址，以逗号分隔
     */
    private String urls;

    private String hrefUrl;

    public Integer getImgType() {
        return imgType;
    }

    public String getTitle() {
        return title;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getDynamicZyText() {
        return dynamicZyText;
    }

    public String getUrls() {
        return urls;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setImgType(Integer imgType) {
        this.imgType = imgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setDynamicZyText(String dynamicZyText) {
        this.dynamicZyText = dynamicZyText;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }
}
