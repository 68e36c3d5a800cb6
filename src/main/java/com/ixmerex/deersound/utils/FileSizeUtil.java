/*
 * Sums the byte sizes of the given paths, walking directories recursively, and renders the total
 * with two decimals in the largest fitting unit of 1024.
 */
package com.ixmerex.deersound.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    /**
     * 获取文件或文件夹的大小（多个时为总和），自动换算成 B、KB、MB、GB
     */
    public static String getAutoFileOrFilesSize(String... filePaths) {
        // Paths that do not exist add 0, since File.length() returns 0 for them; no paths at all
        // gives "0B".
        long blockSize = 0;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            blockSize += file.isDirectory() ? getFileSizes(file) : file.length();
        }
        return FormetFileSize(blockSize);
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles() returns null for unreadable directories; those count as empty rather than
        // failing.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFileSizes(file) : file.length();
        }
        return size;
    }

    private static String FormetFileSize(long fileS) {
        // "#.00" always prints two decimals: 512 bytes gives "512.00B", 1536 gives 1536 / 1024 =
        // "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
