package com.ixmerex.deersound.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把下载好的音频（startaudio/<id>.mp3）设为系统铃声：1 闹钟铃声，2 短信铃声
 */
public class RingSettingUtils {
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    public static void setRing(Context context, int type, String audio_id, String title) {
        File file = new File(DOWN_PATH_CHALLENGE_VIDEO, audio_id + ".mp3");
        if (!file.exists()) {
            ToastUtil.showShortToast(context, "音频文件不存在");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = context.getContentResolver().insert(uri, values);
        if (newUri == null) {
            ToastUtil.showShortToast(context, "设置铃声失败");
            return;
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
