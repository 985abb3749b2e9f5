/*
 * Plain holder pairing a menu title with the link it opens, filled and read through its setters
 * and getters.
 */
package com.taltator.gyt.sn.po;

public class MenuPo {

    private String title;

    private String hrefUrl;

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
