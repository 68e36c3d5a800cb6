/*
 * A custom view that draws up to five strings around the selected one and changes the selection by
 * vertical drag. A touch-down records the finger position and the current index. Each move or up
 * event recomputes the index from the drag distance in item-height steps, clamps it into the list
 * and redraws, and only the up event notifies the listener. setItems replaces the list and resets
 * the selection, and getSelectedItem reads it back.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后停在最近的一项并回调
 */
public class WheelView extends View {
    /**
     * Odd, so the onDraw loop covers rows -2..2 around the centre row, and onMeasure asks for five
     * row heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Touch-down snapshot: every drag is measured from downY and applied to downIndex, not to the
     * live index, so rounding never accumulates across move events.
     */
    private float downY;
    private int downIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param initialIndex 初始选中的下标，不在列表中（-1）时选中第一项
     */
    public void setItems(List<String> list, int initialIndex) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A negative or too-large index falls back to 0. With an empty list the index is 0 but no
        // item exists there, which getSelectedItem and onTouchEvent guard against.
        selectedIndex = initialIndex >= 0 && initialIndex < items.size() ? initialIndex : 0;
        invalidate();
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Row pitch is twice the text size. For example, 16sp at scaledDensity 2 gives 32px text and
     * 64px rows.
     */
    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests five rows (320px in the example above), but resolveSize lets an EXACTLY spec,
        // or a smaller AT_MOST spec, win.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        // With VISIBLE_ITEMS 5, i runs from -2 to 2. Rows past either end of the list are skipped,
        // so the first item shows blank rows above it.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // The baseline is pushed down by a third of the text size, so the glyphs sit visually
            // centred on the row centre rather than resting on it.
            canvas.drawText(items.get(index), getWidth() / 2f, center + i * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            // Returning false for an empty list means the view does not claim the gesture, so no
            // move or up events arrive.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging down (positive dy) moves to lower indices. For example, with 64px rows,
                // downIndex 5 and a 100px drag down, round(1.5625) is 2 and the index becomes 3;
                // the same drag up gives 7.
                int index = downIndex - Math.round((event.getY() - downY) / itemHeight());
                // Clamped to 0..size-1, so a long drag stops at the first or last item.
                selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
                invalidate();
                // Fires only on release, once per gesture, even when the index ends where it
                // started.
                if (event.getAction() == MotionEvent.ACTION_UP && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selectedIndex, items.get(selectedIndex));
                }
                return true;
            default:
                return true;
        }
    }
}
