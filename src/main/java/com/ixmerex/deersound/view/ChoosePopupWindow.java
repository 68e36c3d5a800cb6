/*
 * Full-width popup with a radio group of four reminder modes and confirm and cancel buttons. The
 * constructor inflates the layout, pre-checks the button for the given position, and wires both
 * buttons to optional listeners. Confirm translates the checked radio button id back into its
 * index in IDS. The button handlers shown do not dismiss the window themselves.
 */
package com.ixmerex.deersound.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixmerex.deersound.R;

/**
 * 提醒模式选择弹窗：0 不提示，1 响铃，2 震动，3 响铃+震动
 */
public class ChoosePopupWindow extends PopupWindow {
    /**
     * Array order defines the codes: a button's index here is the value passed in as selectedId
     * and reported back as position.
     */
    private static final int[] IDS = {R.id.rb_choose_none, R.id.rb_choose_ring, R.id.rb_choose_vibrate, R.id.rb_choose_ring_vibrate};
    private final RadioGroup radioGroup;
    private OnSureClickListener onSureClickListener;
    private OnCancelClickListener onCancelClickListener;

    public ChoosePopupWindow(Context context, int selectedId) {
        super(context);
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_schema, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background drawable together with focusable lets outside touches and the
        // back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        radioGroup = view.findViewById(R.id.rg_choose_schema);
        // An out-of-range selectedId leaves no button pre-checked.
        if (selectedId >= 0 && selectedId < IDS.length) {
            ((RadioButton) view.findViewById(IDS[selectedId])).setChecked(true);
        }
        view.findViewById(R.id.tv_choose_sure).setOnClickListener(v -> {
            if (onSureClickListener != null) {
                int position = 0;
                // With nothing checked, getCheckedRadioButtonId is -1, nothing matches, and
                // position stays 0, so confirming with no choice reports 0.
                for (int i = 0; i < IDS.length; i++) {
                    if (IDS[i] == radioGroup.getCheckedRadioButtonId()) {
                        position = i;
                    }
                }
                onSureClickListener.setOnClick(v, position);
            }
        });
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.setOnClick(v);
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnSureClickListener {
        void setOnClick(View v, int position);
    }

    public interface OnCancelClickListener {
        void setOnClick(View v);
    }
}
