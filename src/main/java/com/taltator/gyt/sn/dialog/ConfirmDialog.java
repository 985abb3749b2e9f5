/*
 * Reusable two-button prompt built from dialog_confirm and sized to 280 by 160 dp. setTexts
 * replaces the button and message texts and sets the ConfirmListener; each button notifies the
 * listener and then dismisses the dialog.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

/**
 * 统一的确认/取消对话框
 *
 * 使用方式：<br>
 * ConfirmDialog dialog = new ConfirmDialog(this); <br>
 * dialog.setTexts("haha", "cancel", "msg", this); <br>
 * dialog.show();
 */
public class ConfirmDialog extends Dialog {

    private ConfirmListener listener;

    private TextView okButton;

    private TextView cancelButton;

    private TextView messageText;

    private View contentView;

    public ConfirmDialog(Context context) {
        super(context, R.style.ctrlDialog);
        contentView = View.inflate(context, R.layout.dialog_confirm, null);
        super.setContentView(contentView);

        okButton = (TextView) contentView.findViewById(R.id.textView_ok);
        cancelButton = (TextView) contentView.findViewById(R.id.textView_cancel);
        messageText = (TextView) contentView.findViewById(R.id.textView_msg);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismiss here, the reverse order of the other dialogs in
                // this package, so it sees the dialog still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        // The dp sizes are scaled by density and truncated: at density 1.5 the window becomes 420
        // by 240 px, and at 2.625 it becomes 735 by 420 px.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float scale = context.getResources().getDisplayMetrics().density;
        params.width = (int) (280 * scale); // 宽度
        params.height = (int) (160 * scale); // 高度
        window.setAttributes(params);
    }

    /**
     * 设置按钮的文字
     *
     * @param okText 确定按钮文字
     * @param cancelText 取消按钮文字
     * @param message 提示语
     * @param listener 点击回调
     */
    public void setTexts(String okText, String cancelText, String message, ConfirmListener listener) {
        // A null text keeps whatever the layout or an earlier call set, so a caller can change
        // only the message.
        if (okText != null) {
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (message != null) {
            messageText.setText(message);
        }

        // Assigned even when null, which clears an earlier listener; both buttons still dismiss.
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
