/*
 * Response item for one menu entry with a title, icon link, target link and a discoveryType code.
 * It has the same title and hrefUrl fields as MenuPo, so a MenuPo can be filled by copying those
 * two.
 */
package com.taltator.gyt.sn.po.resp;

/**
 * 菜单返回类
 */
public class MenuResp {

    /**
     * Boxed and nullable; handle null before unboxing or switching on it.
     */
    private Integer discoveryType;

    private String hrefUrl;

    private String iconUrl;

    private String title;

    public Integer getDiscoveryType() {
        return discoveryType;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDiscoveryType(Integer discoveryType) {
        this.discoveryType = discoveryType;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
