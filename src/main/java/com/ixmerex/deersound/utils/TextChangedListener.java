/*
 * Attaches a watcher that strips every character other than ASCII letters and digits from an
 * EditText as the user types.
 */
package com.ixmerex.deersound.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码输入框过滤：只保留字母和数字
 */
public class TextChangedListener {

    public static void StringWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String filtered = text.replaceAll("[^a-zA-Z0-9]", "");
                // setText re-enters this callback, but the second pass finds nothing to strip, so
                // it stops: "ab#1" becomes "ab1" once.
                if (!text.equals(filtered)) {
                    editText.setText(filtered);
                    // Puts the cursor at the end, since setText would otherwise reset it to the
                    // start.
                    editText.setSelection(filtered.length());
                }
            }
        });
    }
}
