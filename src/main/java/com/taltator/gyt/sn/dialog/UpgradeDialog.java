/*
 * Update prompt built from dialog_upgrade, with a content text and two buttons. Ok dismisses and
 * calls the OkListener. Cancel dismisses and, when setForceUpgrade(true) was called, also calls
 * App.finishAllActivities. setForceUpgrade also relabels both buttons, and onCreate disables
 * cancelling so those buttons are the way out.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;

public class UpgradeDialog extends Dialog {

    private OkListener listener;

    /**
     * Read when cancel is tapped, so a change takes effect even while the dialog is showing.
     */
    private boolean forceUpgrade = false;

    private View contentView;

    private TextView okButton;

    private TextView cancelButton;

    public UpgradeDialog(Context context) {
        super(context, R.style.ctrlDialog);

        contentView = View.inflate(context, R.layout.dialog_upgrade, null);

        super.setContentView(contentView);

        okButton = (TextView) contentView.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (forceUpgrade) {
                    App.getInstance().finishAllActivities();
                }
            }
        });
    }

    public void setContent(String content) {
        TextView contentText = (TextView) contentView.findViewById(R.id.contentText);
        contentText.setText(content);
    }

    /**
     * Both branches overwrite the layout's button labels, so the last call decides both the labels
     * and what cancel does.
     */
    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;

        if (forceUpgrade) {
            // 强制升级按钮文字
            okButton.setText("立即升级");
            cancelButton.setText("退出");
        } else {
            // 普通升级按钮文字
            okButton.setText("立即更新");
            cancelButton.setText("暂不更新");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(false);
    }

    public void setOnClickListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void onOk();
    }
}
