package com.taltator.gyt.sn.po.resp;

/**
 * 返回结果的公共字段
 */
public class BaseResp {

    private String result;

    private String info;

    public String getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
