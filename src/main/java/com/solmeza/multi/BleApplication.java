/*
 * Initializes ProtocolUtils.getInstance() with this Application object when the process is
 * created, before any activity starts.
 */
package com.solmeza.multi;

import android.app.Application;

import com.solmeza.multi.nativeprotocol.ProtocolUtils;

public class BleApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ProtocolUtils.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
