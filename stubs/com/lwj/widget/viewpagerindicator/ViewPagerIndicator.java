// Stand-in for ViewPagerIndicator (com.lwj.widget.viewpagerindicator): draws `count` dots centred, the one for the
// ViewPager's current page (position % count) highlighted; nothing when count <= 0.
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View {

    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float distance;
    private int count;
    private int position;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        distance = 12 * density;
        defaultPaint.setColor(Color.parseColor("#88FFFFFF"));
        selectedPaint.setColor(Color.WHITE);
    }

    public ViewPagerIndicator setViewPager(ViewPager viewPager, int count) {
        this.count = count;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                invalidate();
            }
        });
        position = viewPager.getCurrentItem();
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        int selected = position % count;
        float start = getWidth() / 2f - (count - 1) * distance / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * distance, cy, radius, i == selected ? selectedPaint : defaultPaint);
        }
    }
}
