/*
 * Dialog shown as a full-width bottom sheet around a view supplied by the caller, using the
 * ActionSheetDialogStyle theme, with separate control over outside-touch and back-key dismissal.
 */
package com.ixmerex.deersound.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixmerex.deersound.R;

/**
 * 底部弹出框，显示传入的布局（拍照/相册选择等）
 */
public class ButtomDialogView extends Dialog {

    /**
     * @param isCancelable     点击外部是否关闭
     * @param isBackCancelable 返回键是否关闭
     */
    public ButtomDialogView(Context context, View content, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(content);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        // Placement runs after setContentView, so it applies to the window that holds the content.
        // The height wraps that content and is skipped when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
