/*
 * One-button invitation message built from dialog_invation_msg. Tapping ok dismisses the dialog
 * and passes the ok view to the View.OnClickListener given through setOnClickListener. The back
 * key does not close it, because onCreate makes it non-cancelable.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

public class InvitationMsgDialog extends Dialog {

    private View contentView;

    private View.OnClickListener clickListener;

    public InvitationMsgDialog(Context context) {
        super(context, R.style.ctrlDialog);

        contentView = View.inflate(context, R.layout.dialog_invation_msg, null);

        super.setContentView(contentView);

        final TextView ok = (TextView) contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // clickListener is called unconditionally, so setOnClickListener must be called
                // before the user can tap ok.
                clickListener.onClick(view);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(false);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
