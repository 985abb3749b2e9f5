/*
 * Bracelet help screen. Besides the back button, one entry opens the usage instructions page in
 * WebChildActivity, passing the page title and address as intent extras.
 */
package com.taltator.gyt.sn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.web.WebChildActivity;

/**
 * 名称：手环帮助
 */
public class BraceletHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_bracelethelp);

        (findViewById(R.id.backBtn)).setOnClickListener(this);

        (findViewById(R.id.use_instruction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with startActivity and no result, so pressing back there returns to this
                // screen.
                Intent intent = new Intent(BraceletHelpActivity.this, WebChildActivity.class);
                intent.putExtra("title", "手环使用说明");
                intent.putExtra("url", "https://api.example/oauth2/getBracelectHelp.htm");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking pairs false here with true in onResume, under the same title resource.
        CommonUtils.trackPageView(this, false, R.string.title_bracelethelp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_bracelethelp);
    }
}
