/*
 * Message dialog built from dialog_check_in, closed by its dlg_close view or by a touch outside
 * the window. The String constructor chains to the themed one with ctrlDialog, so the layout is
 * already in place when dlg_msg receives the text.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

public class CheckInDialog extends Dialog {

    public CheckInDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_check_in, null);
        setContentView(contentView);
        findViewById(R.id.dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CheckInDialog(@NonNull Context context, String msg) {
        // this(...) has to run first, because dlg_msg is looked up in the content view that the
        // chained constructor installs.
        this(context, R.style.ctrlDialog);
        ((TextView) (findViewById(R.id.dlg_msg))).setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

    }


}
