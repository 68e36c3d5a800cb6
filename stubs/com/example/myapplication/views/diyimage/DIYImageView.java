// Stand-in for the DIYImageView library view (com.example.myapplication.views.diyimage): an ImageView whose picture,
// whatever Drawable it is, is drawn clipped to the largest centred circle.
package com.example.myapplication.views.diyimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DIYImageView extends AppCompatImageView {

    private final Path circle = new Path();

    public DIYImageView(Context context) {
        super(context);
    }

    public DIYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
