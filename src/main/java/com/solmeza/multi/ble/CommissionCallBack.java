/*
 * Replies to iBeacon configuration: three write acknowledgements, each carrying a result code, and
 * two reads that return the stored header or UUID.
 */
package com.solmeza.multi.ble;

import com.solmeza.multi.entity.IBeaconGetHead;
import com.solmeza.multi.entity.IBeaconGetUUID;
import com.solmeza.multi.entity.IBeaconRetCode;

/**
 * iBeacon 配置的应答回调。
 */
public interface CommissionCallBack {

	void onWriteHead(IBeaconRetCode retCode);

	void onWriteUuid(IBeaconRetCode retCode);

	void onWritePassWord(IBeaconRetCode retCode);

	void onGetHead(IBeaconGetHead head);

	void onGetUuid(IBeaconGetUUID uuid);
}
