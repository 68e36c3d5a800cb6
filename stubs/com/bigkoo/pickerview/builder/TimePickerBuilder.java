// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder): builds the date picker dialog.
// The app also calls show() on a builder-typed variable holding build()'s result, so TimePickerView extends this class.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    protected final Context context;
    protected final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener);
    }

    public void show() {
        build().show();
    }
}
