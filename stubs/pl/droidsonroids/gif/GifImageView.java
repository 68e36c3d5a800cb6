// Stand-in for gif-drawable's GifImageView (pl.droidsonroids.gif); the served package loads native code the JVM can't.
// An ImageView that plays an animated resource (AnimatedImageDrawable) and otherwise behaves as a plain ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * A GIF given as android:src in XML shows as a still picture here, while gif-drawable's
     * GifImageView animates src and background attributes too.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = null;
        try {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        } catch (Exception | LinkageError e) {
            // not a decodable picture (e.g. a shape XML): plain ImageView behaviour
        }
        if (drawable instanceof Animatable) {
            setImageDrawable(drawable);
            ((Animatable) drawable).start();
        } else {
            super.setImageResource(resId);
        }
    }
}
