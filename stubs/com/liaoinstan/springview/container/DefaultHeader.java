// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview.container): the pull-down header, a spinner and a label.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DefaultHeader extends LinearLayout {

    private final TextView label;

    public DefaultHeader(Context context) {
        this(context, "下拉刷新", "正在刷新...");
    }

    DefaultHeader(Context context, String idleText, String busyText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(spinner);
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        // idleText is never used, so the label always shows busyText, while SpringView's header
        // changes its text with the pull state.
        label.setText(busyText);
        addView(label);
    }
}
