package com.taltator.gyt.sn.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing, and cancel() hides it.
 */
public class ToastUtil {

	private static Toast toast;

	public static void show(Context context, String text) {
		cancel();
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
