/*
 * Glide transformation that crops an image to the opaque shape of a drawable mask, producing an
 * ARGB bitmap of the target size.
 */
package com.ixmerex.deersound.utils.ImageViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 按遮罩图形裁剪图片：只保留遮罩drawable不透明的部分
 */
public class CustomShapeTransformation extends BitmapTransformation {
    private Context context;
    private int maskId;

    public CustomShapeTransformation(Context context, int maskId) {
        super(context);
        this.context = context;
        this.maskId = maskId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Non-positive target sizes fall back to the source bitmap's own dimensions.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        // Reuses a bitmap from Glide's pool when one fits, else allocates; ARGB_8888 keeps the
        // alpha channel the mask depends on.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // 先画遮罩，再以SRC_IN把图片画进遮罩
        Drawable mask = ContextCompat.getDrawable(context, maskId);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the mask already painted, taking the mask's alpha,
        // so transparent mask areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is stretched to exactly width by height, so its aspect ratio is not kept.
        canvas.drawBitmap(Bitmap.createScaledBitmap(toTransform, width, height, true), 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // Includes maskId so Glide caches results for different masks separately.
        return "CustomShapeTransformation" + maskId;
    }
}
