/*
 * Hosts the find screen: a search bar that switches between a collapsed row and an expanded input
 * row, above a tab strip and a pager of child page fragments. onCreateView binds the views, builds
 * the pager pages and registers with EventBus; onDestroyView reverses the binding and
 * registration, so the two calls stay paired per view. Pressing the keyboard's done key takes the
 * trimmed query, collapses the bar and passes the query to each page fragment instance that
 * exists. EventBus strings flow both ways: "truescroll" collapses the bar, and hiding or showing
 * the fragment posts "findnone" or "find".
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.listener.OnTabSelectListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.SlidingTabLayout;
import com.ixmerex.deersound.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment - 搜索
 */

public class FindPageFragment extends Fragment implements OnTabSelectListener{

    /**
     * Pages shown by the pager; the adapter reads this list live for both count and items, so it
     * must be filled before setAdapter runs.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles indexed by page position, so the page list must never hold more than two entries
     * or getPageTitle would go out of bounds.
     */
    private final String[] mTitles = {
            "热门", "最新"
    };

    @BindView(R.id.tl_2)
    SlidingTabLayout tl_2;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.edit_text)
    EditText edit_text;

    @BindView(R.id.text_failer)
    TextView text_failer;

    @BindView(R.id.linear_search)
    RelativeLayout linearSearch;

    @BindView(R.id.linear_search_vill)
    LinearLayout linear_search_vill;

    //搜索按钮
    @BindView(R.id.image_btn_search)
    ImageView imageBtnSearch;

    /**
     * Cleared each time a non-empty query is submitted.
     */
    private List<FindHomeBean.DataBean.ResultBean> findlist = new ArrayList<>();

    //定义Unbinder
    Unbinder unbinder;

    //定义热门Fragment和最新Fragment变量
    private FindPopularFragment findPopularFragment;
    private FindRecentFragment findRecentFragment;

    //定义搜索关键字段
    private String KeyWords = "";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_findpage, container, false);
        //绑定布局
        unbinder = ButterKnife.bind(this, view);
        // Must run after binding, since it uses vp and tl_2, which stay null until
        // ButterKnife.bind fills them.
        SetFragment();
        // Registration happens once per created view and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        AutoUtils.auto(view);

        //设置EditText可输入多行
        edit_text.setHorizontallyScrolling(false);
        // With horizontal scrolling off and no line limit, long input wraps over as many lines as
        // it needs instead of scrolling sideways.
        edit_text.setMaxLines(Integer.MAX_VALUE);

        //设置回车搜索
        EditTextEnter();
        return view;
    }

    /**
     * 设置Fragment
     */
    private void SetFragment() {
        // Clearing first keeps a recreated view from adding the page twice; the recent-page
        // instance is kept in a field and reused across view recreations.
        mFragments.clear();
        if (findRecentFragment == null) findRecentFragment = new FindRecentFragment();
        mFragments.add(findRecentFragment);
        // The pages are managed by this fragment's child manager.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // The tab strip reads titles from the adapter, so the adapter has to be set on the pager
        // first.
        tl_2.setViewPager(vp);
    }

    /**
     * 搜索界面下的 Editext回车提交
     */
    private void EditTextEnter() {
        // Returning true consumes the done action; any other action returns false so the default
        // editor handling still runs.
        edit_text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //收起键盘
                InputMethodManager im = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Blank input shows a toast and leaves the bar unchanged; otherwise the text is
                // trimmed, so "  abc " is sent as "abc".
                if (!edit_text.getText().toString().trim().equals("")) {
                    findlist.clear();
                    KeyWords = edit_text.getText().toString().trim();
                    // The input is emptied and the bar collapses back to the search icon row once
                    // the query is stored.
                    edit_text.setText("");
                    linearSearch.setVisibility(View.VISIBLE);
                    linear_search_vill.setVisibility(View.GONE);
                    // Each page gets the keyword only if its instance exists; a null field is
                    // skipped rather than created here.
                    if (findPopularFragment != null) findPopularFragment.GetData(KeyWords);
                    if (findRecentFragment != null) findRecentFragment.GetData(KeyWords);
                } else {
                    ToastUtil.showShortToast(getContext(), "请输入您要查询的信息");
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销绑定
        unbinder.unbind();
        //注销EventBus总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在主线程中处理EventBus
     */
    @Subscribe
    public void onEventMainThread(String message) {
        // Only "truescroll" while the expanded row is showing collapses the bar; any other string,
        // or an already collapsed bar, is ignored.
        if (message.equals("truescroll") && linear_search_vill.getVisibility() == View.VISIBLE) {
            linear_search_vill.setVisibility(View.GONE);
            linearSearch.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.image_btn_search,R.id.cannal_btn,R.id.text_failer})
    public void onClick(View view) {
        // The search icon expands the input row, the failure text hides itself, and the cancel
        // button clears the input and collapses the bar.
        switch (view.getId()) {
            case R.id.image_btn_search:
                linearSearch.setVisibility(View.GONE);
                linear_search_vill.setVisibility(View.VISIBLE);
                break;
            case R.id.text_failer:
                text_failer.setVisibility(View.GONE);
                break;
            case R.id.cannal_btn:
                edit_text.setText("");
                linearSearch.setVisibility(View.VISIBLE);
                linear_search_vill.setVisibility(View.GONE);
                break;
            default:break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Other EventBus subscribers learn whether the find screen is visible from these two
            // strings.
            EventBus.getDefault().post("findnone");
        } else {
            EventBus.getDefault().post("find");
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    //自定义ViewPager适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // After SetFragment this is one, so the pager shows a single page.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The same instance is returned on each call; FragmentPagerAdapter asks for an item
            // only when the child manager has no fragment for that position yet.
            return mFragments.get(position);
        }
    }

}
