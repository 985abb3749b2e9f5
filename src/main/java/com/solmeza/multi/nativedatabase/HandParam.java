/*
 * Plain entity holding one device's hand setting, with dId as the device key and hand as the
 * chosen mode; HandParamDao maps it to rows.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Left or right hand (Constants.HAND_MODE_*), table HAND_PARAM.
 */
public class HandParam {

	public long dId;
	public int hand;

	public HandParam() {
	}

	public HandParam(long dId, int hand) {
		this.dId = dId;
		this.hand = hand;
	}

	public long getDId() {
		return dId;
	}
	public int getHand() {
		return hand;
	}
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setHand(int hand) {
		this.hand = hand;
	}
}
