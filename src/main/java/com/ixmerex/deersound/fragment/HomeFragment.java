/*
 * Hosts four child fragments in a ViewPager linked to a TabLayout whose tabs use a custom view,
 * each with its own background drawable. initView builds the fragment list and blank titles and
 * hands them to SectionsPagerAdapter on the child fragment manager. It then replaces each tab's
 * view, and a listener keeps the tab text's focusability in step with the selected tab. When the
 * fragment's visibility hint changes, it tells MineStartVoiceService, and on becoming visible it
 * also posts a String event on EventBus.
 */
package com.ixmerex.deersound.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.SectionsPagerAdapter;
import com.ixmerex.deersound.service.MineStartVoiceService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    @BindView(R.id.tab_home_titles)
    TabLayout tab_home_titles;
    @BindView(R.id.home_viewPager)
    ViewPager home_viewPager;

    Unbinder unbinder;

    private List<Fragment> fragmentList;
    private SectionsPagerAdapter adapter;
    private List<String> list_title;
    //每个Tab的背景
    private int[] tab_bg = new int[]{R.drawable.hot_selector_style,
                           R.drawable.poetry_selector_style,R.drawable.knight_selector_style,R.drawable.spring_selector_style};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout_ attributes are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder= ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // A zero-height indicator hides the tab underline, leaving only the custom tab views to
        // mark the selection.
        tab_home_titles.setSelectedTabIndicatorHeight(0);
        list_title= new ArrayList<>();
        fragmentList=new ArrayList<>();
        fragmentList.add(new HotFragment());
        fragmentList.add(new PoetryFragment());
        fragmentList.add(new KnightFragment());
        fragmentList.add(new SpringFragment());

        // There is one empty title per page, so the title and fragment lists stay the same length;
        // the visible tab content comes from the custom view.
        list_title.add("");
        list_title.add("");
        list_title.add("");
        list_title.add("");

        // The pages are managed by this fragment's child manager.
        adapter=new SectionsPagerAdapter(getChildFragmentManager(),getContext());
        adapter.setFragments(fragmentList);
        adapter.setTitles(list_title);

        home_viewPager.setAdapter(adapter);
        // With four pages and a limit of four, every page stays created, so swiping between them
        // does not rebuild them.
        home_viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager creates the tabs from the adapter. The custom views must therefore be
        // set after this call, and getTabAt(i) is non-null only for i below getCount.
        tab_home_titles.setupWithViewPager(home_viewPager);

        //设置自定义Tab
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tab_home_titles.getTabAt(i);
            //设置自定义的view
            tab.setCustomView(R.layout.item_home_title);
            if (i == 0) {
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setFocusable(true);
                tv_tab.setBackgroundResource(tab_bg[i]);
            }
            // Only position 0 starts focusable, matching the page shown first. tab_bg is indexed
            // by position, so it needs one drawable per page (four here).
            TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tv_tab.setFocusable(i == 0);
            tv_tab.setBackgroundResource(tab_bg[i]);
        }
        tab_home_titles.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's text becomes focusable and the previously selected one loses
                // it, so exactly one tab text is focusable at a time.
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setFocusable(true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setFocusable(false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change is logged at error level with the boolean as text.
        Log.e("判断是否显示",isVisibleToUser+"");
        // The service is notified on every change, for both true and false.
        MineStartVoiceService.stop(isVisibleToUser);
        if (isVisibleToUser) {
            // The event is posted only when the fragment becomes visible, and subscribers receive
            // it as a plain String.
            EventBus.getDefault().post("点击findfragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
