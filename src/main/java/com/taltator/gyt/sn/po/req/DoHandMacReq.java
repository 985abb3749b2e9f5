/*
 * Carries a MAC string and an action-type string; the accepted action values are not defined here,
 * so callers supply them as text.
 */
package com.taltator.gyt.sn.po.req;

/**
 * 同步手环mac请求参数
 */
public class DoHandMacReq {

    private String handMac;

    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public String getHandMac() {
        return handMac;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setHandMac(String handMac) {
        this.handMac = handMac;
    }
}
