// Stand-in for glide-transformations' BlurTransformation (jp.wasabeef.glide.transformations), for Glide 3: it shrinks the
// picture by `sampling` (block averages) and box-blurs it with `radius` in plain Java; Glide scales the small result up.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int sw = Math.max(1, w / sampling);
        int sh = Math.max(1, h / sampling);
        int[] src = new int[w * h];
        toTransform.getPixels(src, 0, w, 0, 0, w, h);
        int[] small = shrink(src, w, h, sw, sh);
        // Three box passes per axis only come close to a Gaussian, so the blur looks a little
        // different from glide-transformations, which blurs with RenderScript or a stack-blur
        // fallback.
        for (int pass = 0; pass < 3; pass++) {
            small = boxBlur(small, sw, sh, radius, true);
            small = boxBlur(small, sw, sh, radius, false);
        }
        Bitmap out = pool.get(sw, sh, Bitmap.Config.ARGB_8888);
        if (out == null) {
            out = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        }
        out.setPixels(small, 0, sw, 0, 0, sw, sh);
        return out;
    }

    private int[] shrink(int[] src, int w, int h, int sw, int sh) {
        int[] dst = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            int y0 = y * h / sh;
            int y1 = Math.max(y0 + 1, (y + 1) * h / sh);
            for (int x = 0; x < sw; x++) {
                int x0 = x * w / sw;
                int x1 = Math.max(x0 + 1, (x + 1) * w / sw);
                long a = 0, r = 0, g = 0, b = 0;
                for (int yy = y0; yy < y1; yy++) {
                    for (int xx = x0; xx < x1; xx++) {
                        int p = src[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                }
                int n = (y1 - y0) * (x1 - x0);
                dst[y * sw + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return dst;
    }

    /** One box-blur pass along rows (horizontal) or columns, edges clamped. */
    private int[] boxBlur(int[] src, int w, int h, int r, boolean horizontal) {
        int[] dst = new int[src.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24;
                rr += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int out = src[index(line, clamp(i - r, len), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                rr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
        return dst;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
