// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): a TextView showing at most 4 lines of its content,
// ending in "...  展开" (tap to expand); expanded, with needContract set, it ends in "  收起" (tap to collapse).
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "  展开";
    private static final String CONTRACT_TEXT = "  收起";

    /**
     * Fixed at 4 lines in this stub, and attrs is never read; the library lets XML attributes set
     * the line limit and the expand and collapse behaviour.
     */
    private final int maxLine = 4;
    private final int linkColor = Color.parseColor("#999999");
    private String content = "";
    private boolean needContract;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContent(String content) {
        // The content is shown as plain text in this stub, while the library can also turn the
        // links and mentions in it into tappable spans.
        this.content = content == null ? "" : content;
        expanded = false;
        render();
    }

    public void setNeedContract(boolean needContract) {
        this.needContract = needContract;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::render);
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // not measured yet (e.g. a fresh RecyclerView row): onSizeChanged lays it out again
            setText(content);
            return;
        }
        TextPaint paint = getPaint();
        if (lines(content, paint, width) <= maxLine) {
            setText(content);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (expanded) {
            text.append(content);
            if (needContract) {
                appendLink(text, CONTRACT_TEXT, false);
            }
            setText(text);
            return;
        }
        StaticLayout layout = layout(content, paint, width);
        int end = layout.getLineEnd(maxLine - 1);
        while (end > 0 && lines(content.substring(0, end) + ELLIPSIS + EXPAND_TEXT, paint, width) > maxLine) {
            end--;
        }
        text.append(content.substring(0, end)).append(ELLIPSIS);
        appendLink(text, EXPAND_TEXT, true);
        setText(text);
    }

    private void appendLink(SpannableStringBuilder text, String label, boolean expand) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = expand;
                render();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static StaticLayout layout(String text, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
    }

    private static int lines(String text, TextPaint paint, int width) {
        return layout(text, paint, width).getLineCount();
    }
}
