// Stand-in for ImageSelector's ImageLoader (com.yuyh.library.imgsel.common): the app's way of drawing a picked file into a cell.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
