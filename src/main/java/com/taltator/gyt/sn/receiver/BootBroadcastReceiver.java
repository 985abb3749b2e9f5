/*
 * Starts the phone step-counting service StepMobileService after the device finishes booting. It
 * does nothing unless the broadcast action is ACTION_BOOT_COMPLETED, the stored token is not the
 * empty string, and UserSession reports the step service as enabled.
 */
package com.taltator.gyt.sn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.UserSession;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private final String bootAction = Intent.ACTION_BOOT_COMPLETED;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (bootAction.equals(intent.getAction())) {
            if ("".equals(UserSession.getToken())) {
                return;
            }
            if (!UserSession.isStepServiceEnabled()) {
                return;
            }
            // From API 18 (Jelly Bean MR2) on, the phone service starts only when
            // BleSharedPreferences reports no bound device; below API 18 that check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //未绑定蓝牙设备时才启动手机计步
                if (!BleSharedPreferences.getInstance().getIsBind()) {
                    // Checking the running state first avoids sending another start request to a
                    // service that is already running.
                    if (!CommonUtils.isServiceRunning(context, StepMobileService.class.getName())) {
                        Intent stepService = new Intent(context, StepMobileService.class);
                        context.startService(stepService);
                    }
                }
            } else {
                if (!CommonUtils.isServiceRunning(context,StepMobileService.class.getName())) {
                    Intent stepService = new Intent(context, StepMobileService.class);
                    context.startService(stepService);
                }
            }
        }
    }
}
