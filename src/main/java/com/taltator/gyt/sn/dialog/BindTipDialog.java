/*
 * One-button notice dialog built from dialog_bind_tip. Tapping textView_ok closes it and then
 * calls the OkListener given to setOkListener, if any. Because onCreate makes it non-cancelable,
 * the back key does not close it, which leaves that button as the way out.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

public class BindTipDialog extends Dialog {
    private OkListener listener;

    private View contentView;

    public BindTipDialog(Context context) {
        super(context, R.style.ctrlDialog);
        contentView = View.inflate(context, R.layout.dialog_bind_tip, null);

        super.setContentView(contentView);

        final TextView ok = (TextView) contentView.findViewById(R.id.textView_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before onOk, so the listener can open another dialog or screen
                // without this one still showing.
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    /**
     * A null listener is allowed; the ok button then only dismisses.
     */
    public void setOkListener(OkListener okListener) {
        listener = okListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(false);
    }

    public interface OkListener {
        void onOk();
    }
}
