/*
 * Lets a member write a club post, attach pictures and send both to the server. Tapping a grid
 * slot with no picture launches PhotoPickerActivity (asking for at most six pictures) under
 * request code 101. onActivityResult hands the chosen paths to showPhotos, which replaces the
 * adapter's list. addNote then shrinks each chosen picture with compressPhoto and posts the text,
 * the clubId extra and the new files through HttpUtil; addClubbbsBack handles the JSON reply.
 * refreshHandler is shared: showPhotos queues a delayed redraw on it and onDestroy clears it.
 */
package com.taltator.gyt.sn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.lling.photopicker.PhotoPickerActivity;
import com.lling.photopicker.c.c;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.adapter.PictureAdapter;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.grid.MyGridView;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddNoteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the picture paths shown in the grid; addNote reads this same list when sending, so
     * what the grid shows is what gets uploaded.
     */
    private PictureAdapter imageAdapter;
    private int itemWidth;

    private MyGridView gridView;

    private EditText noteEditText;

    /**
     * Exists for the whole life of the activity so showPhotos can post to it; its pending messages
     * are dropped in onDestroy.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * Must run after setContentView, since every view here is looked up by id in the loaded
     * layout.
     */
    private void initView() {
        noteEditText = (EditText) findViewById(R.id.noteText);

        CommonUtils.hideKeyboardOnEnter(this, noteEditText);

        // Each cell gets one quarter of the difference of the two helper results; integer division
        // drops any leftover pixels.
        itemWidth = (c.b(getApplicationContext()) - c.a(
                getApplicationContext(), 4.0F)) / 4;
        gridView = (MyGridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        imageAdapter = new PictureAdapter(this, itemWidth);
        gridView.setAdapter(imageAdapter);
        // Starts the grid with an empty picture list before any picker result arrives.
        imageAdapter.addPictures(new ArrayList<String>());
        imageAdapter.notifyDataSetChanged();


    }


    /**
     * 选择完成回调
     */
    private void showPhotos(ArrayList<String> list) {

        // Clearing before adding makes a new picker result replace the earlier selection instead
        // of appending to it. The grid redraws at once and again 200 ms later through message 1.
        imageAdapter.clear();
        imageAdapter.addPictures(list);
        imageAdapter.notifyDataSetChanged();
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(1, 200);
        }

    }

    /**
     * 压缩照片
     */
    public String compressPhoto(String path) {
        // Returns the path of a new JPEG in the meitian_photos folder of external storage. It
        // returns null when path is null or any step throws, and addNote skips those nulls.
        String resultPath = null;
        try {
            if (path != null) {
                String file_path = Environment.getExternalStorageDirectory()
                        + "/meitian_photos";
                File file_path_file = new File(file_path);
                // When the folder already exists, a delete is tried first; mkdir follows in both
                // branches.
                if (file_path_file.exists()) {
                    //删除历史
                    file_path_file.delete();
                    //在创建
                    file_path_file.mkdir();
                } else {
                    file_path_file.mkdir();
                }
                String name = "vhs"
                        + new SimpleDateFormat("yyyyMMddssSSS").format(new Date())
                        + ".jpg";
                String photo_file_path = file_path + "/" + name;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image size into options and returns no bitmap, so no
                // pixel memory is used yet.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 1;
                // A zero size means the bounds pass could not read the file, and the sample size
                // stays 1.
                if (srcWidth != 0 && srcHeight != 0) {
                    int widthRatio = srcWidth / 320;
                    int heightRatio = srcHeight / 400;
                    // The sample size is the mean of the width and height ratios against 320x400.
                    // A 1280x1600 picture gives (4+4)/2 = 4; a 3000x2000 one gives (9+5)/2 = 7. A
                    // picture smaller than the target gives 0, which the decoder treats like 1.
                    options.inSampleSize = (widthRatio + heightRatio) / 2;
                }
                options.inJustDecodeBounds = false;
                // Second pass decodes the pixels using the sample size and ARGB_8888 set above.
                bitmap = BitmapFactory.decodeFile(path, options);
                FileOutputStream fos = new FileOutputStream(photo_file_path);
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encodes at JPEG quality 30 into memory, then writes all the bytes to the new
                    // file in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    fos.write(baos.toByteArray());
                } finally {
                    // Closed on failure too.
                    fos.close();
                }
                resultPath = photo_file_path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * Hides the loading view first. On result "200" it shows the server's info text and closes the
     * screen. Any other result shows result:info and keeps the screen open for another try. A
     * reply missing either key ends in the catch, with loading already hidden.
     */
    public void addClubbbsBack(JSONObject obj) {
        try {
            dismissLoading();
            String result = obj.getString("result");
            if ("200".equals(result)) {
                Toast.makeText(this, obj.getString("info"),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, result + ":" + obj.getString("info"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in order: empty text, then network. The loading view is shown only when both
     * pass.
     */
    public void addNote(View v) {
        String noteStr = noteEditText.getText().toString();
        if ("".equals(noteStr)) {
            Toast.makeText(this, "输入信息不能为空", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage,
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                showLoading();
                Map<String, String> params = new HashMap<String, String>();

                // Content is URL-encoded as UTF-8 before it goes into the params; clubId is taken
                // from the launching intent as is.
                params.put("bbsContent", URLEncoder.encode(noteStr, "UTF-8"));
                params.put("clubId", getIntent().getStringExtra("clubId"));

                List<String> imgList = imageAdapter.getPictures();
                List<String> imgFileList = new ArrayList<String>();

                // Each picture is compressed before sending; a picture that fails to compress is
                // left out instead of stopping the post.
                for (String file : imgList) {
                    file = compressPhoto(file);
                    if (file != null) {
                        imgFileList.add(file);
                    }
                }

                // Only the compressed copies are uploaded, never the picker's original files.
                HttpUtil.postWithFiles("https://api.example/oauth2/addClubbbs.htm", params,
                        imgFileList, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 matches the request code used in onItemClick; a cancelled pick leaves the grid
        // unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                showPhotos(intent.getStringArrayListExtra("picker_result"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be loaded before the back button and initView look up views. The back
        // button uses the activity itself as click listener, which BaseActivity supplies.
        this.setContentView(R.layout.activity_addnote);

        (findViewById(R.id.backBtn)).setOnClickListener(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending redraw so no message runs after the activity is gone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Being static and holding only a weak reference, a queued message does not keep a destroyed
     * activity in memory. Once that reference is cleared, the message is ignored.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<Context> activityRef;

        public RefreshHandler(Context activity) {
            this.activityRef = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddNoteActivity activity = (AddNoteActivity) activityRef.get();
            if (activity != null) {
                activity.imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no path opens the picker; a position that already holds a picture does
        // nothing.
        String file = imageAdapter.getPictureAt(position);
        if (file == null) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            //是否显示拍照
            intent.putExtra("is_show_camera", true);
            //最大可选择图片数量
            intent.putExtra("max_num", 6);
            //单选 or 多选
            intent.putExtra("select_mode", 1);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking is paired: true on resume, false on pause, with the same title resource.
        CommonUtils.trackPageView(this, false, R.string.title_addnote);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_addnote);
    }
}
