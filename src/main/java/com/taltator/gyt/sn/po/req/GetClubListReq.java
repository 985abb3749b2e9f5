/*
 * Paging request for a club list with a type filter, page number and page size, all strings.
 * Nothing here checks range, so a zero or negative page value passes through unchanged.
 */
package com.taltator.gyt.sn.po.req;

public class GetClubListReq {

    private String type;

    private String currentPageNum;

    private String everyPageNum;

    public String getCurrentPageNum() {
        return currentPageNum;
    }

    public String getEveryPageNum() {
        return everyPageNum;
    }

    public String getType() {
        return type;
    }

    public void setCurrentPageNum(String currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public void setEveryPageNum(String everyPageNum) {
        this.everyPageNum = everyPageNum;
    }

    public void setType(String type) {
        this.type = type;
    }

}
