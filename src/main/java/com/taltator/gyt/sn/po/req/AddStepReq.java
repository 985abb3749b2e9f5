/*
 * Request body carrying a step count, a sign and a timestamp, all strings; the class only stores
 * them, so the sign has to be produced by the caller.
 */
package com.taltator.gyt.sn.po.req;

public class AddStepReq {

    private String steps;

    private String sign;

    private String timestamp;

    public String getSign() {
        return sign;
    }

    public String getSteps() {
        return steps;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
