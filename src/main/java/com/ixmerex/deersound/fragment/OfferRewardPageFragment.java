/*
 * Hosts a two-tab bounty page ("popular" and "mine") with a search bar and a button that opens
 * ReleaseRecordingActivity. onCreateView binds the views, shows the popular tab, and wires the
 * keyboard and click listeners. Both tabs are child fragments, created lazily into one container,
 * with only one shown at a time through a shared hide-all-then-show step. A search entered on the
 * keyboard is handed to the popular child fragment.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ReleaseRecordingActivity;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;

import java.util.Objects;

public class OfferRewardPageFragment extends Fragment {
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.image_btn_search)
    ImageView imageBtnSearch;

    /**
     * These two views are static, so ButterKnife does not bind them; onCreateView looks them up by
     * hand, and each new view creation overwrites them.
     */
    @SuppressLint("StaticFieldLeak")
    private static LinearLayout linear_search_vill;
    @SuppressLint("StaticFieldLeak")
    private static RelativeLayout linearSearch;
    @BindView(R.id.release_recording_logo_btn)
    ImageView release_recording_logo_btn;
    @BindView(R.id.cannal_btn)
    TextView cannal_btn;
    @BindView(R.id.offer_reward_page_fragment)
    FrameLayout offer_reward_page_fragment;
    @BindView(R.id.popular_textview)
    TextView popular_textview;
    @BindView(R.id.mine_textview)
    TextView mine_textview;
    private OfferRewardMineFragment offerRewardMineFragment;
    private OfferRewardPopularFragment offerRewardPopularFragment;

    Unbinder unbinder;

    /**
     * Holds the last non-blank trimmed search text; it is only written here and passed on to the
     * popular fragment.
     */
    private String keyWords;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_offerreward, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        linear_search_vill = inflate.findViewById(R.id.linear_search_vill);
        linearSearch = inflate.findViewById(R.id.linear_search);
        AutoUtils.auto(inflate);
        // Turning off horizontal scrolling and allowing unlimited lines lets long input wrap
        // instead of scrolling sideways.
        edit_text.setHorizontallyScrolling(false);
        edit_text.setMaxLines(Integer.MAX_VALUE);
        // The popular tab is the default, which also means offerRewardPopularFragment exists
        // before any search can reach setSearch.
        initFragment1();
        EditTextEnter();
        SetBtnClick();
        return  inflate;
    }

    private void SetBtnClick(){
        // Each tab click switches the visible child, then sets the chosen tab's text to black and
        // the other to grey.
        popular_textview.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                initFragment1();
                popular_textview.setTextColor(Color.parseColor("#000000"));
                mine_textview.setTextColor(Color.parseColor("#575757"));
            }
        });
        // Shows the mine fragment and swaps colours.
        mine_textview.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                initFragment2();
                popular_textview.setTextColor(Color.parseColor("#575757"));
                mine_textview.setTextColor(Color.parseColor("#000000"));
            }
        });

        release_recording_logo_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getContext(), ReleaseRecordingActivity.class);
                startActivity(intent);
                // The slide animation must be set right after startActivity to apply to that
                // transition; requireNonNull throws if the fragment is detached.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });

        imageBtnSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The search icon hides the normal bar (linearSearch) and shows the input bar
                // (linear_search_vill); cancel below swaps them back.
                linearSearch.setVisibility(View.GONE);
                linear_search_vill.setVisibility(View.VISIBLE);
            }
        });
        cannal_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                linearSearch.setVisibility(View.VISIBLE);
                linear_search_vill.setVisibility(View.GONE);
            }
        });
    }

    //软键盘搜索
    private void EditTextEnter(){
        edit_text.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is handled and consumed with true; other actions return false
            // so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE){
                InputMethodManager manager = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is toggled before the blank check, so it closes on Done whether or
                // not there is text.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Whitespace-only input counts as empty, for example "  " trims to "", and only a
                // toast is shown.
                if (!edit_text.getText().toString().trim().equals("")){
                    keyWords = edit_text.getText().toString().trim();
                    edit_text.setText("");
                    linearSearch.setVisibility(View.VISIBLE);
                    linear_search_vill.setVisibility(View.GONE);
                    // The keyword always goes to the popular fragment, even when the mine tab is
                    // the one currently visible.
                    offerRewardPopularFragment.setSearch(keyWords);
                }else{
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
        // unbind() nulls the ButterKnife-bound fields; the static search views and the child
        // fragment references are left as they are.
        unbinder.unbind();
    }

    private void initFragment1(){
        // Uses the child fragment manager, so the children follow this fragment's view.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Each child is created and added only once, so switching tabs reuses the same instance
        // and keeps its state.
        if (offerRewardPopularFragment == null){
            offerRewardPopularFragment = new OfferRewardPopularFragment();
            transaction.add(R.id.offer_reward_page_fragment, offerRewardPopularFragment);
        }
        // Hiding every existing child and then showing one leaves exactly one visible; for
        // example, the first switch to mine adds it, hides popular and mine, then shows mine.
        hideFragment(transaction);
        transaction.show(offerRewardPopularFragment);
        // commit() schedules the transaction to run later rather than applying it immediately.
        transaction.commit();
    }

    private void initFragment2(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (offerRewardMineFragment == null){
            offerRewardMineFragment = new OfferRewardMineFragment();
            transaction.add(R.id.offer_reward_page_fragment, offerRewardMineFragment);
        }
        hideFragment(transaction);
        transaction.show(offerRewardMineFragment);
        transaction.commit();
    }

    /**
     * Null checks skip a child that has not been created yet, such as mine before its first tab
     * click.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (offerRewardPopularFragment != null) {
            transaction.hide(offerRewardPopularFragment);
        }
        if (offerRewardMineFragment != null){
            transaction.hide(offerRewardMineFragment);
        }
    }
}
