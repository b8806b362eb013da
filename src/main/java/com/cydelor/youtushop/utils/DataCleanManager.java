/*
 * Sums a directory tree's file sizes as megabytes text and empties a directory recursively.
 */
package com.cydelor.youtushop.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的大小和清除
 */
public class DataCleanManager {

	/** 目录的大小，如 1.25M */
	public static String getCacheSize(File dir) {
		// 1310720 bytes gives 1.25 and "1.25M", 1572864 gives "1.5M", and an empty tree gives
		// "0M".
		return new BigDecimal(getFolderSize(dir)).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString() + "M";
	}

	/** 删除目录下的所有文件，目录本身保留 */
	public static void cleanFolder(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					cleanFolder(file);
				}
				// Subdirectories are emptied first because File.delete does not remove a non-empty
				// directory.
				file.delete();
			}
		}
	}

	private static long getFolderSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Recursion adds up file lengths only; a directory's own entry size is not
				// counted.
				size += file.isDirectory() ? getFolderSize(file) : file.length();
			}
		}
		return size;
	}
}
