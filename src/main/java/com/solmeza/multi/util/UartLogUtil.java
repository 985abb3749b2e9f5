package com.solmeza.multi.util;

import com.solmeza.multi.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录蓝牙收发数据到日志目录下按天的 uart 文件（sendLog 会打包该目录）。写失败只打日志。
 */
public class UartLogUtil {

	/**
	 * Appends "time label : [hex]" as one line.
	 */
	public static void recordWrite(String label, byte[] data) {
		String time = new SimpleDateFormat("HH:mm:ss|SSS", Locale.CHINESE).format(new Date());
		recordRealTime(time + " " + label + " : [" + ByteDataConvertUtil.bytesToHexString(data) + "]\r\n");
	}

	/**
	 * Appends the text as given (callers end it with \r\n).
	 */
	public static synchronized void recordRealTime(String line) {
		File dir = new File(Constants.APP_ROOT_PATH);
		String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(new Date());
		FileOutputStream out = null;
		try {
			dir.mkdirs();
			out = new FileOutputStream(new File(dir, "uart_" + day + ".txt"), true);
			out.write(ByteDataConvertUtil.StringToByte(line, "UTF-8"));
		} catch (Exception e) {
			DebugLog.d("UartLogUtil: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
