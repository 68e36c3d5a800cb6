// Stand-in for SpringView (com.liaoinstan.springview.widget), the pull-to-refresh container: it holds its content child;
// a downward drag at the top calls onRefresh, an upward drag at the bottom calls onLoadmore; callFresh refreshes from code.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private View header;
    private View footer;
    private float downY;
    private boolean dragging;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private View replace(View old, View now, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (now != null) {
            now.setVisibility(GONE);
            addView(now, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return now;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public boolean isEnable() {
        // Always true in this stub, which has no setEnable; SpringView returns the flag that
        // setEnable sets.
        return true;
    }

    /** Shows the header and refreshes, as a pull down would. */
    public void callFresh() {
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void callLoadmore() {
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    /** Hides the header and the footer; nothing happens when neither shows. */
    public void onFinishFreshAndLoad() {
        // The header and footer vanish at once here, while SpringView animates the content back
        // into place.
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private int threshold() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (dy > 0) {
            return content == null || !content.canScrollVertically(-1);
        }
        return dy < 0 && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                dragging = Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && canPull(dy);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                // The content never follows the finger in this stub and nothing shows during the
                // drag; the gesture counts only on release and only after at least four touch
                // slops, whereas SpringView drags the content and header along with the touch.
                if (Math.abs(dy) >= threshold() && canPull(dy)) {
                    if (dy > 0) {
                        callFresh();
                    } else {
                        callLoadmore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
