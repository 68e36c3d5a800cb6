/*
 * Ensures a directory exists. Null gives false, an existing path is true only if it is a
 * directory, and otherwise mkdirs decides.
 */
package com.ixmerex.deersound.utils.downloading;

import java.io.File;

public class FileUtils {

    /** 目录不存在时创建，返回目录是否存在 */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) return false;
        File file = new File(dirPath);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
