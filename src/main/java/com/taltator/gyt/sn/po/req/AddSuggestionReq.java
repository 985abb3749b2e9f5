/*
 * Request body holding feedback text and a mobile number as plain strings, stored exactly as the
 * caller sets them without checks.
 */
package com.taltator.gyt.sn.po.req;

public class AddSuggestionReq {

    private String suggestion;

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
