/*
 * Downloads an update APK from `downloadUrl` on a background thread into the external storage
 * `download` folder, showing a dialog with progress. `showDialog` is the entry point: it resets
 * `cancelled`, deletes any file with today's name, shows the dialog and starts `ApkDownloader`.
 * The thread shares `progress`, `saveDir` and `cancelled` with the UI side. It reports through
 * `handler`: message 1 redraws the progress, and message 2 opens the installer. Cancelling sets
 * `cancelled`, deletes the file and, for a forced update, closes the app after a notice.
 */
package com.taltator.gyt.sn.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用升级管理者类
 */
@SuppressWarnings("deprecation")
public class UpdateManager {
	public static int pendingCount =0;
	public static int finishedCount =0;
	private Activity activity;
	private Dialog progressDialog;
	private String downloadUrl, saveDir;
	/**
	 * Percent from 0 to 100, written by the download thread and read when message 1 is handled.
	 */
	private int progress;
	/**
	 * Set by the dialog's cancel button and checked by the download loop after each written chunk.
	 */
	private boolean cancelled = false;
	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * The APK name has the app name followed by the 8-digit current date, so it changes from day
	 * to day.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	public UpdateManager(Activity activity, String downloadUrl) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	private void startDownload() {
		new ApkDownloader().start();
	}

	/**
	 * Bound to the looper of the thread that builds the `UpdateManager`; the download thread sends
	 * messages here so that view updates and the install run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressBar.setProgress(progress);
				progressText.setText(progress + "/100");
				break;
			case 2:
				installApk();
				break;
			default:
				break;
			}
		}
	};

	private void installApk() {
		File file = new File(saveDir, getApkFileName());
		// Returns silently when the file is missing, for example after a cancel.
		if (!file.exists())
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + file.toString()),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	public String getApkFileName() {
		return activity.getString(R.string.app_name) + dateFormat.format(new Date()) + ".apk";
	}

	@SuppressLint("InflateParams")
	public void showDialog(final boolean forceUpdate) {
		try{
			cancelled = false;
			// `saveDir` is null until a download thread sets it, so before the first download this
			// looks up the bare file name.
			deleteApkFile();
			AlertDialog.Builder updDialog = new AlertDialog.Builder(activity);
			updDialog.setTitle("应用升级中");
			updDialog.setCancelable(false);
			View updView = LayoutInflater.from(activity).inflate(
					R.layout.softupdate_progress, null);
			progressBar = ((ProgressBar) updView.findViewById(R.id.update_progress));
			progressText = ((TextView) updView.findViewById(R.id.update_progressTV));
			updDialog.setView(updView);
			updDialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					cancelled = true;
					deleteApkFile();
					// For a forced update, a notice that cannot be cancelled appears 1.5 s after
					// cancelling, and its OK button calls `finishAllActivities`.
					if(forceUpdate)
						//强制升级如果停止下载则退出应用
						new android.os.Handler().postDelayed(new Runnable(){
							public void run() {
								new AlertDialog.Builder(UpdateManager.this.activity)
								.setTitle("提示").setMessage("您的应用版本过低，请更新应用后使用")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										App.getInstance().finishAllActivities();
									}
								}).setCancelable(false).show();
							}
						}, 1500);
				}
			});		
			progressDialog = updDialog.create();
			progressDialog.setCancelable(false);
			progressDialog.show();
			startDownload();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void deleteApkFile(){
		File file = new File(saveDir, getApkFileName());
		if(file.isFile() && file.exists()){
			file.delete();
		}
	}

	private class ApkDownloader extends Thread {
		public void run() {
			try {
				// With external storage not mounted, nothing is downloaded and the thread goes
				// straight to dismissing the dialog.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdPath = Environment.getExternalStorageDirectory() + "/";
					saveDir = sdPath + "download";
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// -1 when the server sends no length; progress then stays as it was, and only
					// the end of the stream triggers the install.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(saveDir);
					if (!file.exists())
						file.mkdir();
					File apkFile = new File(saveDir, getApkFileName());
					FileOutputStream fos = new FileOutputStream(apkFile);

					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numread = is.read(buf);
						count += numread;
						// 服务器未给出长度(-1)时不计进度，读到结尾才安装
						if (length > 0)
							UpdateManager.this.progress = (int) (((float) count / length) * 100);
						handler.sendEmptyMessage(1);
						// The file's size counts only chunks already written, so the install
						// starts once it reaches the announced length, or when `read` reports the
						// end of the stream.
						if (length > 0 && apkFile.length() >= length) {
							handler.sendEmptyMessage(2);
							break;
						}
						if (numread <= 0) {
							handler.sendEmptyMessage(2);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelled);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after a finished, cancelled or failed download, including an I/O error or a
			// bad URL.
			progressDialog.dismiss();
		}
	}
}
