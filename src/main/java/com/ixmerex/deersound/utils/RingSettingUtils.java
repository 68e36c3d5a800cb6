/*
 * Registers a downloaded mp3 from a fixed external folder in the MediaStore and makes it the
 * default alarm or notification sound. Below Android Q the entry points at the existing file path;
 * from Q on only a display name is registered and the bytes are copied into the new entry. Each
 * failure ends with a toast and no change to the default.
 */
package com.ixmerex.deersound.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把下载好的音频（startaudio/<id>.mp3）设为系统铃声：1 闹钟铃声，2 短信铃声
 */
public class RingSettingUtils {
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    public static void setRing(Context context, int type, String audio_id, String title) {
        // Files are named by audio_id, e.g. id 12 reads startaudio/12.mp3.
        File file = new File(DOWN_PATH_CHALLENGE_VIDEO, audio_id + ".mp3");
        if (!file.exists()) {
            ToastUtil.showShortToast(context, "音频文件不存在");
            return;
        }
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        } else {
            // 分区存储：只登记名称，文件内容随后写入
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        }
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // Type 1 sets only IS_ALARM and type 2 only IS_NOTIFICATION; any other type sets neither
        // flag yet still becomes the notification sound below.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Chooses the internal or external audio table from where the path lies.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = context.getContentResolver().insert(uri, values);
        // insert returns null when the provider rejects the row.
        if (newUri == null) {
            ToastUtil.showShortToast(context, "设置铃声失败");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(newUri)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks; both streams close when the try block ends, including on
                // error.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                ToastUtil.showShortToast(context, "设置铃声失败");
                return;
            }
        }
        if (type == 1) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
            ToastUtil.showShortToast(context, "设置闹钟铃声成功！");
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
            ToastUtil.showShortToast(context, "设置短信铃声成功！");
        }
    }
}
