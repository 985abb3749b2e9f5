/*
 * Response item describing one club for a listing, with name, link, description and member count,
 * all kept as strings exactly as received.
 */
package com.taltator.gyt.sn.po.resp;

public class AllclubResp {

    /** 圈子名称 */
    private String clubName;

    private String clubUrl;

    private String clubDesc;

    /**
     * personCount is text, not a number, so sorting or summing needs a parse that fails on empty
     * or non-numeric values.
     */
    private String personCount;

    public String getClubDesc() {
        return clubDesc;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubUrl() {
        return clubUrl;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setClubUrl(String clubUrl) {
        this.clubUrl = clubUrl;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
}
