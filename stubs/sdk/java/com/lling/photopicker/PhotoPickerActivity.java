/*
 * Everything is built in code, with no layout resources. Selected paths keep their tap order, and
 * a second tap on a path removes it, so no path appears twice. Both the button and a camera result
 * end through finishWithResult with RESULT_OK. Leaving with back keeps Android's default canceled
 * result.
 */
package com.lling.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lling.photopicker.c.a;
import com.lling.photopicker.c.c;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo picker library's screen (com.lling.photopicker.PhotoPickerActivity): a
 * three-column grid, built in code, of the device's images (MediaStore, newest first), with a
 * camera cell first when EXTRA_SHOW_CAMERA is set. Taps select up to EXTRA_MAX_MUM images (multi-select,
 * the one mode the app asks for) and the button on top returns them. A camera shot is saved as a JPEG
 * in the cache dir and returned with the selection.
 * The result is an ArrayList&lt;String&gt; of file paths under KEY_RESULT.
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";
    public static final String EXTRA_MAX_MUM = "max_num";
    public static final String KEY_RESULT = "picker_result";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    private boolean showCamera;
    private int maxNum;
    private int itemSize;
    private final List<String> photos = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private BaseAdapter adapter;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        maxNum = getIntent().getIntExtra(EXTRA_MAX_MUM, 9);
        int gap = c.a(this, 2);
        // For example, a width of 1080 px at density 3 gives a gap of 6 (2*3+0.5 truncated) and
        // cells of (1080-12)/3 = 356 px.
        itemSize = (c.b(this) - gap * 2) / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(this);
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setOnItemClickListener(this);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();

        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { permission }, REQUEST_PERMISSION);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Photos load whether or not the permission was granted. A refused read that throws
        // SecurityException ends in the toast in loadPhotos.
        loadPhotos();
    }

    private void loadPhotos() {
        photos.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    photos.add(cursor.getString(0));
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxNum + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private boolean isFull() {
        if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多只能选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showCamera && position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (isFull()) {
                return;
            }
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String path = photos.get(showCamera ? position - 1 : position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (!isFull()) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    @Override
    public void onClick(View v) {
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The intent sets no EXTRA_OUTPUT, so the camera app returns only a small preview bitmap
        // in the "data" extra. The saved JPEG is that preview.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(file.getAbsolutePath());
        finishWithResult();
    }

    private void finishWithResult() {
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_RESULT, new ArrayList<String>(selected));
        setResult(RESULT_OK, result);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(PhotoPickerActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = (String) getItem(position);
            if (path == null) {
                image.setTag(null);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                image.setBackgroundColor(0xFF444444);
                image.setPadding(0, 0, 0, 0);
                return image;
            }
            a.a(4, a.c.FIFO).a(path, image);
            // A selected image gets a blue frame.
            int frame = selected.contains(path) ? c.a(PhotoPickerActivity.this, 4) : 0;
            image.setPadding(frame, frame, frame, frame);
            image.setBackgroundColor(frame > 0 ? 0xFF2196F3 : 0);
            return image;
        }
    }
}
