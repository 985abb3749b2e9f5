/*
 * Response item for one navigation entry with a footerName label, an nindex position, a topType
 * code and a topUrl. Only nindex and topType are numbers, boxed and nullable.
 */
package com.taltator.gyt.sn.po.resp;

public class GetNavigationResp {

    private String footerName;

    /**
     * nindex is not checked for range or duplicates, so ordering entries by it must cope with gaps
     * and repeats.
     */
    private Integer nindex;

    private Integer topType;

    private String topUrl;

    public String getFooterName() {
        return footerName;
    }

    public Integer getNindex() {
        return nindex;
    }

    public Integer getTopType() {
        return topType;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setFooterName(String footerName) {
        this.footerName = footerName;
    }

    public void setNindex(Integer nindex) {
        this.nindex = nindex;
    }

    public void setTopType(Integer topType) {
        this.topType = topType;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

}
