/*
 * Keeps a static application context for code outside activities. At startup it writes the
 * launcher icon as a PNG into internal storage, so share code can refer to it by absolute path.
 */
package com.ixmerex.deersound.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixmerex.deersound.R;

import java.io.File;
import java.io.FileOutputStream;

public class DeerSoundApplication extends Application {
    /**
     * Set in onCreate, so it is null before the application is created.
     */
    private static Context context;
    /** 分享时用的本地图片 */
    public static String ImagePath;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SaveShareImage();
    }

    public static Context getContext() {
        return context;
    }

    private void SaveShareImage() {
        // The file is rewritten on every launch. ImagePath is set only after the PNG has been
        // written, so a failure leaves it null and the error is only printed.
        File file = new File(getFilesDir(), "share_logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ImagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
