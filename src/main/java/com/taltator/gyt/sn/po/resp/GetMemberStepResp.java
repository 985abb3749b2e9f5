/*
 * Response with a step count as Integer, distance in km as Double, a sportDate string and a
 * handMac string. Unlike GetMemberStepKmListResp, the numbers here are typed, but they are boxed
 * and can still be null.
 */
package com.taltator.gyt.sn.po.resp;

public class GetMemberStepResp extends BaseResp {

    private Double km;

    private Integer step;

    private String sportDate;

    private String handMac;

    public String getHandMac() {
        return handMac;
    }

    public Double getKm() {
        return km;
    }

    public String getSportDate() {
        return sportDate;
    }

    public Integer getStep() {
        return step;
    }

    public void setHandMac(String handMac) {
        this.handMac = handMac;
    }

    public void setKm(Double km) {
        this.km = km;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

}
