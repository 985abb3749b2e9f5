/*
 * Response item for one grid cell: an iconType code, an image link and the link the cell opens.
 * iconType is a boxed Integer and may be null, so check it before switching on it.
 */
package com.taltator.gyt.sn.po.resp;

/**
 * 网格菜单的返回类
 */
public class GridMenuResp {

    private Integer iconType;

    private String imgUrl;

    private String iconHref;

    public String getIconHref() {
        return iconHref;
    }

    public Integer getIconType() {
        return iconType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setIconHref(String iconHref) {
        this.iconHref = iconHref;
    }

    public void setIconType(Integer iconType) {
        this.iconType = iconType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
