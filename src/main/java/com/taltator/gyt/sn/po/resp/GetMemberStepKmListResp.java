/*
 * One history entry with total steps, total kilometres and a ctime, all kept as strings, so
 * charting or summing them needs parsing first; extends BaseResp.
 */
package com.taltator.gyt.sn.po.resp;

/**
 * 返回用户历史的步数列表
 */
public class GetMemberStepKmListResp extends BaseResp {

    private String allstep;

    private String allkm;

    private String ctime;

    public String getAllkm() {
        return allkm;
    }

    public String getAllstep() {
        return allstep;
    }

    public String getCtime() {
        return ctime;
    }

    public void setAllkm(String allkm) {
        this.allkm = allkm;
    }

    public void setAllstep(String allstep) {
        this.allstep = allstep;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

}
