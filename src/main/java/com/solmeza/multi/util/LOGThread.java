package com.solmeza.multi.util;

import com.solmeza.multi.config.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程（pid）的 logcat 输出写到日志目录下的 log_yyyyMMdd.txt。logcat 不可用时线程直接结束。
 */
public class LOGThread extends Thread {
	private final String pid;

	public LOGThread(String pid) {
		super("LOGThread");
		this.pid = pid;
		setDaemon(true);
	}

	@Override
	public void run() {
		Process process = null;
		FileOutputStream out = null;
		try {
			File dir = new File(Constants.APP_ROOT_PATH);
			dir.mkdirs();
			String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(new Date());
			process = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "time"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
			out = new FileOutputStream(new File(dir, "log_" + day + ".txt"), true);
			String line;
			// "-v time" lines read "MM-DD hh:mm:ss.mmm D/Tag( pid): text".
			String mark = ".*\\(\\s*" + pid + "\\):.*";
			while ((line = reader.readLine()) != null) {
				if (line.matches(mark)) {
					out.write((line + "\r\n").getBytes("UTF-8"));
				}
			}
		} catch (Exception e) {
			DebugLog.d("LOGThread: " + e.getMessage());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			if (process != null) {
				process.destroy();
			}
		}
	}
}
