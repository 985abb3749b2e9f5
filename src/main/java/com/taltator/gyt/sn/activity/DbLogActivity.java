/*
 * Debug screen that lists every stored step record as text; refreshDb, bound to a view click,
 * rebuilds the list each time it is called.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;

import java.util.List;

public class DbLogActivity extends BaseActivity {

    private TextView logText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_log);
        logText = (TextView)findViewById(R.id.log_tv);
    }

    public void refreshDb(View view){
        // Cleared first so each refresh shows the current table instead of adding to the old text.
        logText.setText("");
        StepRecordManager manager = new StepRecordManager(this);
        List<StepRecord> list = manager.getAllRecords();
        for(StepRecord record:list){
            StringBuilder builder = new StringBuilder();
            // The labels do not all match the getters: "initStep" shows previousSteps,
            // "DeviceStep" shows totalSteps and "lastSycStep" shows baseSteps.
            builder.append("uploadFlag:").append(record.getUploadFlag());
            builder.append(" Date:").append(record.getDate());
            builder.append(" mac:").append(record.getMac());
            builder.append(" step:").append(record.getStepDelta());
            builder.append(" initStep:").append(record.getPreviousSteps());
            builder.append(" DeviceStep:").append(record.getTotalSteps());
            builder.append(" lastSycStep:").append(record.getBaseSteps());
            builder.append(" ctime:").append(record.getCreateTime());
            builder.append(" uploadCount:").append(record.getUploadCount());
            builder.append("\n\n");
            logText.append(builder.toString());
        }
    }
}
