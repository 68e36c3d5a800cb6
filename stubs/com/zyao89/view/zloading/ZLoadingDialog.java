// Stand-in for ZLoading's ZLoadingDialog (com.zyao89.view.zloading): a modal dialog with a spinner and a hint text under it.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context context;
    private Dialog dialog;
    private Z_TYPE type = Z_TYPE.CHART_RECT;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int loadingColor = Color.WHITE;
    private float hintTextSize = -1;
    private String hintText = "";

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sp) {
        this.hintTextSize = sp;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    private Dialog create() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.parseColor("#CC000000"));
        // The chosen Z_TYPE is never read: every type shows a plain indeterminate ProgressBar,
        // unlike ZLoading, which draws the animation of the type given to setLoadingBuilder.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        box.addView(spinner);
        TextView hint = new TextView(context);
        hint.setText(hintText);
        hint.setTextColor(loadingColor);
        hint.setGravity(Gravity.CENTER);
        if (hintTextSize > 0) {
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        }
        box.addView(hint);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return d;
    }

    public void show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
