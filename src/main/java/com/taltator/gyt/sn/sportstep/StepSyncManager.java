/*
 * Uploads the current member's pending step records to the server and reports completion through
 * an optional Handler. sync builds a JSON array from the records returned by StepRecordManager,
 * signs it with the token and a timestamp, and sends it with HttpUtil. It passes itself as the
 * JsonCallback, so the reply arrives in callBack and then in addStepBack. A shared sync flag in
 * CommonUtils is set to 1 before a request and back to 0 after the reply or when nothing is
 * pending. The other synchronized methods hand reading, saving and merging of records to the same
 * StepRecordManager.
 */
package com.taltator.gyt.sn.sportstep;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.encrypt.EncryptUtil;
import com.taltator.gyt.sn.po.req.AddStepReq;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.JsonCallback;
import com.taltator.gyt.sn.util.UserSession;

import java.util.List;

import org.json.JSONObject;

public class StepSyncManager implements JsonCallback {
    private Context context;
    private Handler handler;
    private StepRecordManager recordManager;

    public StepSyncManager(Context context) {
        this.context = context;
        this.recordManager = new StepRecordManager(context);
    }

    /**
     * With a handler, each skipped or answered sync posts message 200 after two seconds; the
     * one-argument constructor leaves handler null, so nothing is posted.
     */
    public StepSyncManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.recordManager = new StepRecordManager(context);
    }


    private void uploadSteps() {
        // Proceeds only if setSyncState(1) returns true; otherwise no request is sent, and message
        // 200 still comes so the caller releases its own flag.
        if (CommonUtils.setSyncState(1)) {
            List<StepRecord> records = recordManager.getPendingRecords(UserSession.getMemberId());
            if (records != null && !records.isEmpty()) {
                StringBuffer stepBuff = new StringBuffer();
                //[{"sportDate":"...","step":1234,"handMac":"..."}]
                stepBuff.append("[");
                int i = 0;
                for (StepRecord r : records) {
                    // Records with a negative delta or one above 100000 are left out of the
                    // payload; if every record is filtered out this way, the request is still sent
                    // with an empty array [].
                    if (r.getStepDelta() >= 0 && r.getStepDelta() <= 100000) {
                        i++;
                        // The counter i counts only accepted records, so only the first one gets
                        // no leading comma: two valid records give [{...},{...}].
                        if (i == 1) {
                            stepBuff.append("{\"sportDate\":\"" + r.getDate() + "\",");
                        } else {
                            stepBuff.append(",{\"sportDate\":\"" + r.getDate() + "\",");
                        }
                        stepBuff.append("\"step\":" + r.getStepDelta() + ",");
                        stepBuff.append("\"handMac\":\"" + r.getMac() + "\"}");
                    }
                }
                stepBuff.append("]");
                AddStepReq req = new AddStepReq();
                req.setTimestamp(System.currentTimeMillis() + "");
                req.setSteps(stepBuff.toString());
                // The sign is the encrypted token followed by the same timestamp string that the
                // request carries.
                req.setSign(EncryptUtil.encrypt(UserSession.getToken() + req.getTimestamp()));
                HttpUtil.sendRequest("https://steps.example/oauth2/addStep.htm", req, this);

            } else {
                //没有待上传记录时稍后再次触发
                CommonUtils.setSyncState(0);
                if (handler != null)
                    handler.sendEmptyMessageDelayed(200, 2000l);
            }
        } else if (handler != null)
            handler.sendEmptyMessageDelayed(200, 2000l);
    }


    public synchronized StepRecord getRecord(String mac) {
        return recordManager.getRecordByMac(mac);
    }

    /**
     * 同步step到服务器
     */
    public synchronized void sync() {
        uploadSteps();
    }

    public synchronized void saveRecord(StepRecord record) {
        recordManager.addRecord(record);
    }


    /**
     * On every path the finally block resets the sync flag and posts message 200: a missing
     * kmList, a non-200 result, or a JSON error such as a missing info field.
     */
    public void addStepBack(JSONObject json) {
        try {
            String result = json.getString("result");
            if ("200".equals(result)) {
                if (!json.has("kmList"))
                    return;

                BindPrefs.setLastUploadTime(System.currentTimeMillis());
                // Marks the member's records that were sent; any saved or updated after the payload
                // was built stay pending.
                recordManager.markRecordsUploaded(UserSession.getMemberId());
            } else {
                String info = json.getString("info");
                Toast.makeText(context, result + ":" + info, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.setSyncState(0);
            if (handler != null)
                handler.sendEmptyMessageDelayed(200, 2000l);
        }
    }

    public int getTodayStepCount() {
        return recordManager.getTodayStepCount();
    }

    public synchronized void mergeRecord(StepRecord record) {
        recordManager.mergeRecord(record);
    }

    @Override
    public void callBack(String url, JSONObject json, Object t) {
        addStepBack(json);
    }

    @Override
    public void callBack(String method, JSONObject json, Object t, Integer skey) {

    }
}
