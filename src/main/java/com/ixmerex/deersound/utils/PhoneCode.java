/*
 * Compound view that mirrors the text of one EditText into four TextView boxes, one character per
 * box, and notifies a listener on each change and again when exactly four characters are entered.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.deersound.R;

/**
 * 验证码输入框：隐藏的输入框上显示四个数字格，输满时回调 onSucess
 */
public class PhoneCode extends RelativeLayout {
    /**
     * Order matters: box i shows character i of the input.
     */
    private TextView[] boxes;
    private EditText editText;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this);
        boxes = new TextView[]{findViewById(R.id.tv_code1), findViewById(R.id.tv_code2),
                findViewById(R.id.tv_code3), findViewById(R.id.tv_code4)};
        editText = findViewById(R.id.et_code);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < boxes.length; i++) {
                    // Boxes past the input length are blanked, so deletions clear them: "12" shows
                    // 1, 2 and two empty boxes.
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Without a listener the boxes still update; onInput fires for every change,
                // including deletions.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    // Success fires only at exactly four characters; longer text shows its first
                    // four but does not fire it, and retyping the fourth after a deletion fires it
                    // again.
                    if (code.length() == boxes.length) {
                        onInputListener.onSucess(code);
                    }
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
