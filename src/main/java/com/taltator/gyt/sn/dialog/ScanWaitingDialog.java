/*
 * Countdown dialog shown while scanning. The constructor inflates dialog_scaning_waiting and
 * prepares a Timer and a count of 5. startCountdown loads the rotate animation onto
 * imageView_scaning and schedules a task that lowers the count once a second on the UI thread,
 * shows it in textView_timer and dismisses at zero. dismiss stops the animation and cancels the
 * Timer, so it expects startCountdown to have run first.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描时等待对话框
 */
public class ScanWaitingDialog extends Dialog {

    private Activity activity;

    private Timer timer;

    private TextView timerText;

    private Integer countdown;

    private ImageView scanImage;

    private Animation rotateAnimation;

    private View contentView;

    public ScanWaitingDialog(Context context) {
        super(context, R.style.ctrlDialog);

        timer = new Timer();
        countdown = 5;

        contentView = View.inflate(context, R.layout.dialog_scaning_waiting, null);

        super.setContentView(contentView);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(Activity activity) {
        // The activity is kept for runOnUiThread, because the TimerTask runs on the Timer's own
        // background thread and views must be changed on the UI thread.
        this.activity = activity;
        rotateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.keep_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        timerText = (TextView) this.findViewById(R.id.textView_timer);
        scanImage = (ImageView) this.findViewById(R.id.imageView_scaning);
        scanImage.setAnimation(rotateAnimation);
        // The first run comes after 1000 ms, then one every 1000 ms, so the text shows 4, 3, 2, 1,
        // 0 and the dialog closes about 5 seconds after the call. The count is never reset and a
        // cancelled Timer rejects new schedule calls, so each instance supports one countdown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ScanWaitingDialog.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        timerText.setText(countdown.toString());
                        if (countdown <= 0) {
                            dismiss();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    public void dismiss() {
        scanImage.clearAnimation();
        // Cancelling also stops any later ticks, so the countdown's dismiss runs once.
        timer.cancel();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(false);

    }

}
