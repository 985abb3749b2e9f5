/*
 * ProgressDialog with a custom layout, view_progress_dialog, inflated once in the constructor.
 * setMessage writes to that layout's tv_pdg_msg instead of the platform view, so it works before
 * the first show. show installs the layout after the base class has built its own.
 */
package com.taltator.gyt.sn.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;

/**
 * 显示正在加载的对话框
 */
public class LoadingDialog extends ProgressDialog {
    private TextView messageView;

    private View contentView;

    public LoadingDialog(Context context) {
        super(context, R.style.clubDialog);

        contentView = LayoutInflater.from(context).inflate(R.layout.view_progress_dialog, null);
        messageView = (TextView) contentView.findViewById(R.id.tv_pdg_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate on the first call, where ProgressDialog sets its standard
        // content; setting this view afterwards replaces it, and each later show sets the same
        // view again.
        setContentView(contentView);
    }

}
