package com.taltator.gyt.sn.po.resp;

/**
 * 返回结果的公共父类（result、info 由调用处直接从JSON读取）
 */
public class BaseResp {
}
