/*
 * Base for activities. It records every created activity in one static list and sets AutoUtils to
 * a 360 by 640 design size. It then calls the subclass hooks in a fixed order: layout, scaling,
 * presenter, views, data.
 */
package com.ixmerex.deersound.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixmerex.deersound.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Static and shared by all subclasses. finish and onDestroy both remove the entry, and
     * removing one that is already gone does nothing.
     */
    private static final List<Activity> activities = new ArrayList<>();
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        enableSliding();
        AutoUtils.setSize(this, true, 360, 640);
        setContentView(intiLayout());
        AutoUtils.auto(this);
        // The presenter is created after the layout is set and before initView and initData, so
        // both of those can already use it.
        presenter = providePresenter();
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        activities.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    /** 返回当前打开（未关闭）的页面数 */
    public int getActiviy() {
        return activities.size();
    }

    /** 关闭其它页面，只留下传入的这一个 */
    public void RemoveActiviy(Activity keep) {
        // Walks a copy because each finish call also removes the activity from the live list; only
        // keep is left open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    protected boolean enableSliding() {
        return true;
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();

    protected abstract P providePresenter();
}
