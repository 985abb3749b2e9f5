/*
 * Two-button invitation prompt built from dialog_invation_confirm. Ok dismisses and then calls the
 * OkListener, while cancel only dismisses and notifies no one. onCreate turns off cancelling, so
 * the back key does not close it and those two views are the way out.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

public class InvitationConfirmDialog extends Dialog {

    private OkListener listener;

    private View contentView;

    public InvitationConfirmDialog(Context context) {
        super(context, R.style.ctrlDialog);
        contentView = View.inflate(context, R.layout.dialog_invation_confirm, null);

        super.setContentView(contentView);

        final TextView ok = (TextView) contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        final TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(false);
    }

    /**
     * Takes the dialog's own OkListener rather than a View listener; null is allowed and makes ok
     * behave like cancel.
     */
    public void setOnClickListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void onOk();
    }
}
