/*
 * Thin Glide wrappers that load either a remote image URL, with a default logo as placeholder and
 * error image, or a drawable resource into an ImageView.
 */
package com.ixmerex.deersound.utils.glideutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmerex.deersound.R;

public class GlideShowUtils {

    /** 加载网络图片（完整地址），加载中和失败时显示默认图 */
    public static void ShowImage(Context context, String url, ImageView imageView) {
        // SOURCE caches the original downloaded data on disk rather than the resized result, so
        // the same URL shown at different sizes decodes from one cached copy.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.findfragment_default_logo)
                .error(R.drawable.findfragment_default_logo)
                .into(imageView);
    }

    /** 加载本地图片资源 */
    public static void ShowImageDrawable(Context context, int drawable, ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .into(imageView);
    }
}
