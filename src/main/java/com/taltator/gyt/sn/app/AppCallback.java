package com.taltator.gyt.sn.app;

import android.os.Handler;

/**
 * Carries the opening screen's Handler to the screen it opens (BaseActivity.startActivityWithCallback,
 * read back through App.getCallback()).
 */
public class AppCallback {

	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
