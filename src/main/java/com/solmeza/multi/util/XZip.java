package com.solmeza.multi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一个目录（或单个文件）压缩为 zip，完成后回调 Zip.onFinish()。
 */
public class XZip {

	public interface Zip {
		void onFinish();
	}

	private Zip mZip;

	public void OnZip(Zip zip) {
		mZip = zip;
	}

	/**
	 * Entries are named relative to srcPath's parent, so they begin with the folder's own name
	 * ("log/uart_20240101.txt"). onFinish runs only after the archive is written and closed.
	 */
	public void ZipFolder(String srcPath, String zipPath) throws Exception {
		File src = new File(srcPath);
		if (!src.exists()) {
			throw new java.io.FileNotFoundException(srcPath);
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			zip(out, src, src.getName());
		} finally {
			out.close();
		}
		if (mZip != null) {
			mZip.onFinish();
		}
	}

	private void zip(ZipOutputStream out, File file, String name) throws Exception {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					zip(out, f, name + "/" + f.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
