/*
 * Builds a dialog from a view and theme supplied by the caller, and centres its window on screen.
 */
package com.ixmerex.deersound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * 居中显示传入布局的对话框
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // getWindow can return null, so gravity is set only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }
}
