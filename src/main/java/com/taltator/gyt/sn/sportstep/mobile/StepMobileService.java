/*
 * Extends AccelerometerService so that each start command, after the parent's own handling, puts
 * the service in the foreground with a notification that opens StepActivity when tapped.
 */
package com.taltator.gyt.sn.sportstep.mobile;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.elrivel.counter.AccelerometerService;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.StepActivity;

public class StepMobileService extends AccelerometerService{

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Called before building the notification so the parent service starts first; its result is
		// returned at the end.
		int result = super.onStartCommand(intent, flags, startId);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds the parent activities declared for StepActivity, so Back from the opened screen
		// walks up that chain instead of leaving the app.
		stackBuilder.addParentStack(StepActivity.class);
		Intent actionIntent = new Intent(this, StepActivity.class);
		stackBuilder.addNextIntent(actionIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated start
		// commands and refreshes its extras.
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_onlogin);
		String appName = getResources().getString(R.string.app_name);
		/**添加常驻通知**/
		String summary = appName + "正在记录您的步数";
		Notification notification = new NotificationCompat.Builder(this)
				.setLargeIcon(largeIcon)
				.setSmallIcon(R.drawable.icon_onlogin)
				.setTicker(summary)
				.setContentTitle(summary)
				.setContentText("触摸查看计步信息")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
                .build();
		/**请求前台服务运行**/
		startForeground(-1213, notification);
		return result;
	}

}
