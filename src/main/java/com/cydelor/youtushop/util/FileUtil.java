/*
 * Gives the app's cache temp directory, checks whether a path exists and deletes files or whole
 * directory trees.
 */
package com.cydelor.youtushop.util;

import com.cydelor.youtushop.MyApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    private static final String TEMP_DIR = "temp";

    /** 临时文件目录(应用缓存目录下)，不存在时创建 */
    public static String getTempPath() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), TEMP_DIR);
        if (!dir.exists()) {
            // The path is returned whether or not creating the directory succeeded.
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** 文件是否存在 */
    public static boolean fileIsExists(String path) {
        // Null and empty paths count as missing rather than being checked on disk.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** 删除文件，目录则连同其中内容一起删除 */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and then only the directory's own delete is
            // tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Children are removed first because File.delete does not remove a non-empty directory.
        file.delete();
    }
}
