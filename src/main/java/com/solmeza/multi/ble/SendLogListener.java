/*
 * Single callback, signalled once log packaging has finished.
 */
package com.solmeza.multi.ble;

/**
 * 日志打包完成回调（ProtocolUtils.sendLog）。
 */
public interface SendLogListener {

	void onFinish();
}
