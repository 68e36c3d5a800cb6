/*
 * Shows a list of popular reward posts under an auto-advancing banner. Data comes from a presenter
 * that answers through this fragment's view callbacks. onCreateView binds the views, sends the
 * first banner and list requests, and starts a Handler loop that moves the banner. PageString,
 * keyword and id are the shared query state. The retry controls, search, pull-to-refresh and
 * load-more each reset or change them before GetReleasePopular passes them on, and
 * ReleasePopularSuccess merges the returned rows into list according to the method code. String
 * events on EventBus update item status or trigger a refresh while the fragment is shown.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ReleaseRecordingActivity;
import com.ixmerex.deersound.adapter.BannerAdapter;
import com.ixmerex.deersound.adapter.DeerOfferRewardFragmentAdapter;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.mvp.offerrewardpopularfragment.presenter.OfferRewardPopularPresenter;
import com.ixmerex.deersound.mvp.offerrewardpopularfragment.view.OfferRewardPopularView;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.CardTransformer;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class OfferRewardPopularFragment extends Fragment implements OfferRewardPopularView, ViewPager.OnPageChangeListener {


    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.indicator_line)
    ViewPagerIndicator indicator_line;
    @BindView(R.id.offer_reward_page_recycler)
    RecyclerView offerRewardPageRecycler;
    @BindView(R.id.deer_sound_home_spring_view)
    SpringView deer_sound_home_spring_view;
    //  判断OfferReward是否可见
    private boolean StaticHidden = true;
    /**
     * Search text sent with every list request; setSearch replaces it and tapping the retry layout
     * clears it.
     */
    private String keyword = "";
    /**
     * Page number kept as a decimal string and passed as-is to the presenter; load-more parses and
     * advances it, and every reset sets it back to "1".
     */
    private String PageString = "1";
    /**
     * Rows behind the recycler; the adapter is built with this list and given it again after each
     * successful load.
     */
    private List<OfferRewardPopularBean.ResultBean> list = new ArrayList<>();
    //  加载对话框
    private ZLoadingDialog dialog;
    @BindView(R.id.text_view_reward)
    TextView text_view_reward;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    private OfferRewardPopularPresenter presenter;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;

    private DeerOfferRewardFragmentAdapter deerOfferRewardFragmentAdapter;
    private BannerAdapter bannerAdapter;
    private List<BannerBean.ResultBean> bannerList = new ArrayList<>();
    /**
     * ID of the first row, sent only by pull-to-refresh; load-more and every reset set it to
     * empty.
     */
    private String id = "";

    //  发布录音
    @BindView(R.id.release_recording_logo_btn)
    ImageView release_recording_logo_btn;

    /**
     * 此Fragment绑定的连接
     */
    Unbinder unbinder;

    private static final String TAG = "OfferRewardPopularFragment";
    private Handler mHandler;
    //    轮播间隔
    private int delayMillis = 3000;
    /**
     * Read by mTaskRunnable on each tick; onDestroy clears it so the task stops re-posting itself.
     */
    boolean isActivityAlive = true;
    //    设置自动轮播，默认为true
    boolean isAutoRun = true;
    private int oldPosition = 0;
    private int size;
    private int currentIndex = 1;

    /**
     * Order matters here: views are bound before anything touches them, and the presenter and
     * dialog exist before the first requests, which use method 1 and so show the dialog. The
     * EventBus registration is paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.offer_rewardpopular_fragment, container, false);
        /*
         * 绑定此fragment的体对向
         * */
        unbinder = ButterKnife.bind(this, view);
        // The presenter gets the host activity and this fragment as its view, so the success and
        // error methods below are its replies.
        presenter = new OfferRewardPopularPresenter(getActivity(), this);
        AutoUtils.auto(view);

        initDialog();
        SetSpringView();
        GetBanner(1);
        GetReleasePopular(1);
        SetRecyclerView();

        SetBanner();
        SetBtnClick();

        //        首先开启轮播
        startRun();
        return view;
    }

    /*
     * 设置按钮的点击事件
     * */
    private void SetBtnClick() {
//        刷新试试按钮点击
        text_view_reward.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Re-requests page 1 into an empty list, keeping the current keyword and showing
                // the dialog (method 1).
                text_view_reward.setVisibility(View.GONE);
                deer_sound_home_spring_view.setVisibility(View.VISIBLE);
                offerRewardPageRecycler.setVisibility(View.VISIBLE);
//                再次请求网络两个框都刷新
                PageString = "1";
                id = "";
                list.clear();
                GetReleasePopular(1);
            }
        });

        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Like the retry button above, this clears the list and the page number, and it
                // also clears keyword.
                net_work_relative_layout.setVisibility(View.GONE);
                deer_sound_home_spring_view.setVisibility(View.VISIBLE);
                offerRewardPageRecycler.setVisibility(View.VISIBLE);
//                再次请求网络两个框都刷新
                keyword = "";
                id = "";
                PageString = "1";
                list.clear();
                GetReleasePopular(1);
            }
        });

//        去录音
        release_recording_logo_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
//                去发布录音
                Intent intent = new Intent(getContext(), ReleaseRecordingActivity.class);
                startActivity(intent);
                //        左滑动画
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
    }

    /**
     * 设置轮播图
     */
    private void SetBanner() {
        //       _______________________轮播图_______________________

        String token = (String) SPUtils.get("authorization", "");
        bannerAdapter = new BannerAdapter(getContext(), bannerList, vp_banner, token);
        vp_banner.setAdapter(bannerAdapter);
        // Keeps up to two pages on each side of the current one alive; the margin of 15 is in
        // pixels.
        vp_banner.setOffscreenPageLimit(2);
        vp_banner.setPageMargin(15);
        vp_banner.setPageTransformer(false, new CardTransformer());
        // size is read while bannerList may still be empty; BannerSuccess sets the count again
        // when the banners arrive.
        size = bannerList.size();

        indicator_line.setViewPager(vp_banner, size);
        vp_banner.setCurrentItem(1);

    }

    /**
     * Re-posts itself every delayMillis while isActivityAlive is true, even while auto-run is
     * paused. The chain stops when onDestroyView removes it or after onDestroy sets the flag.
     */
    final Runnable mTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActivityAlive) {
                if (isAutoRun) {
//                    让viewPager滑到下一页，没有轮播图时跳过
                    if (bannerList.size() > 0) {
                        // Moves one page forward and wraps after the last, e.g. with 4 banners
                        // page 3 goes to (3+1)%4 = 0.
                        vp_banner.setCurrentItem(((vp_banner.getCurrentItem() + 1) % bannerList.size()));
                    }
                    mHandler.postDelayed(mTaskRunnable, delayMillis);

                } else {
//                    handler继续运行，间隔时间为3000毫秒
                    mHandler.postDelayed(mTaskRunnable, delayMillis);
                }
            }
        }
    };


    /**
     * Maps the edge pages onto the inner range 1..count-2, e.g. with a count of 6, position 0
     * gives 4, position 5 gives 1 and position 3 stays 3.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            currentIndex = bannerAdapter.getCount() - 2;
        } else if (position == bannerAdapter.getCount() - 1) {
            currentIndex = 1;
        } else {
            currentIndex = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Auto-advance pauses only while the user drags; idle and settling switch it back on, and the
     * running task reads the flag on its next tick.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
//            SCROLL_STATE_IDLE 闲置状态
            case ViewPager.SCROLL_STATE_IDLE:
                isAutoRun = true;
                break;
//            SCROLL_STATE_DRAGGING 手指滑动，暂停自动轮播
            case ViewPager.SCROLL_STATE_DRAGGING:
                isAutoRun = false;
                break;
//            SCROLL_STATE_SETTLING 滑动到最终位置的过程中
            case ViewPager.SCROLL_STATE_SETTLING:
                isAutoRun = true;
                break;
            default:
                break;
        }
    }

    /**
     * 开启轮播
     */
    private void startRun() {
        // The Handler is created on the thread running onCreateView, the main thread, so the task
        // moves the pager on that thread; the first tick comes after delayMillis (3000 ms by
        // default).
        mHandler = new Handler();
        mHandler.postDelayed(mTaskRunnable, delayMillis);
    }

    /**
     * The token is read with an empty-string default and handed to the adapter together with the
     * shared list.
     */
    private void SetRecyclerView() {
        String token = (String) SPUtils.get("authorization", "");
        offerRewardPageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> map = new HashMap<>();
        // Only the top spacing is non-zero (6); the other three sides get 0.
        map.put("top_space", 6);
        map.put("bottom_space", 0);
        map.put("left_space", 0);
        map.put("right_space", 0);
        offerRewardPageRecycler.addItemDecoration(new SpacesItemDecoration(map));
        deerOfferRewardFragmentAdapter = new DeerOfferRewardFragmentAdapter(getActivity(), list, token);
        offerRewardPageRecycler.setAdapter(deerOfferRewardFragmentAdapter);
    }

    private void initDialog() {
        // Can be cancelled with the back button but not by touching outside. Method-1 requests
        // show it, and all four success and error callbacks dismiss it.
        dialog = new ZLoadingDialog(Objects.requireNonNull(getContext())).setLoadingBuilder(Z_TYPE.CHART_RECT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintTextSize(10)
                .setHintText("加载中");
    }

    private void SetSpringView() {
        deer_sound_home_spring_view.setFooter(new DefaultFooter(getContext()));
        deer_sound_home_spring_view.setHeader(new DefaultHeader(getContext()));
        deer_sound_home_spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
//                下拉刷新，传入列表第一条的ID，下拉刷新的数据插入到最上部
                PageString = "1";
                // With an empty list id is left as it is. In that state it is already empty,
                // because every path that clears the list also clears id.
                if (list.size() > 0) {
                    id = list.get(0).getId() + "";
                }

                // Method 0 skips the dialog and makes ReleasePopularSuccess put the results at the
                // top.
                GetReleasePopular(0);
            }

            @Override
            public void onLoadmore() {
//                加载更多不传入id，只根据page获取之后的数据
                id = "";
                // Advances the page by one, e.g. "3" becomes "4"; method 2 appends the results
                // without the dialog.
                int pageString = Integer.parseInt(PageString);
                pageString++;
                PageString = pageString + "";
                GetReleasePopular(2);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Stops the banner loop before unbind nulls the bound view fields. The presenter callbacks
     * below check the spring view or indicator for null for this reason.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeCallbacks(mTaskRunnable);
        }
        unbinder.unbind();
        //注销
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("LongLogTag")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(String message) {
        // A "submit" message must be comma-separated with an integer second part, e.g. "submit,3"
        // passes 3 to the adapter. A message without a comma throws
        // ArrayIndexOutOfBoundsException, and a non-integer part throws NumberFormatException.
        if (message.contains("submit")) {
            String[] s = message.split(",");
            if (deerOfferRewardFragmentAdapter != null) {
                deerOfferRewardFragmentAdapter.DeerOfferRewardSetStatus(Integer.parseInt(s[1]));
                deerOfferRewardFragmentAdapter.notifyDataSetChanged();
            }
        } else if (message.contains("点击offerrewardPage")) {
            // StaticHidden is true only while the fragment is shown, so a hidden fragment ignores
            // the refresh event.
            if (StaticHidden) {
//            点击刷新数据
                deer_sound_home_spring_view.callFresh();
            }

        }
    }


    /*
     * 获取网络数据
     * */
    private void GetReleasePopular(int method) {
        // Only method 1 shows the dialog; methods 0 and 2 use the spring view's own header and
        // footer instead.
        if (method == 1) {
            dialog.show();
        }
        presenter.GetData(PageString, keyword, id, method);
    }

    /*
     * 获取轮播图数据
     * */
    private void GetBanner(int method) {
        // The banner request reuses the list's current page string.
        if (method == 1) {
            dialog.show();
        }
        presenter.GetBanner(PageString, method);
    }

    /*
     * OfferRewardFragment进行搜索
     * */
    public void setSearch(String s) {
        // Public entry point for searching: replaces the keyword, empties the list and requests
        // page 1 with the dialog.
        keyword = s;
        list.clear();
        PageString = "1";
        id = "";
        GetReleasePopular(1);
    }

    @Override
    public void Loading() {

    }

    @Override
    public void ReleasePopularSuccess(OfferRewardPopularBean popularBean, int method) {
        // The reply can arrive after the views were unbound. In that case a null spring view ends
        // the callback once the dialog is dismissed.
        dialog.dismiss();
        if (deer_sound_home_spring_view == null) {
            return;
        }
        // Ends any running refresh or load-more animation.
        if (deer_sound_home_spring_view.isEnable()) {
            deer_sound_home_spring_view.onFinishFreshAndLoad();
        }
        // There are three outcomes. New rows are merged and shown. With no new rows but an
        // existing list, the list stays as it is, e.g. load-more past the last page. With no rows
        // at all, the empty-result text appears in the retry layout.
        if (popularBean.getResult().size() > 0 || list.size() > 0) {
            if (popularBean.getResult().size() > 0) {
                net_work_relative_layout.setVisibility(View.GONE);
                deer_sound_home_spring_view.setVisibility(View.VISIBLE);
                offerRewardPageRecycler.setVisibility(View.VISIBLE);
//                网络请求，将网络数据列表集合添加到列表
                for (int i = 0; i < popularBean.getResult().size(); i++) {
                    // Method 0 inserts each item at index i, so the result order is kept at the
                    // top. For example, results [a,b] give [a,b,...old].
                    if (method == 0) {
                        list.add(i, popularBean.getResult().get(i));
                    } else {
                        // Methods 1 and 2 append to the end.
                        list.add(popularBean.getResult().get(i));
                    }
                }
            }
//            这判断是为了避免最后一页没数据时瞎更新
            if (list.size() > 0) {
                //            更新适配器
                deerOfferRewardFragmentAdapter.setDataSource(list);

                deerOfferRewardFragmentAdapter.notifyDataSetChanged();
            }
        } else {
//            如果没有数据
            net_work_relative_layout.setVisibility(View.VISIBLE);
            // The retry layout doubles as the empty-result notice. The spring view stays visible,
            // and tapping the layout clears the keyword and reloads.
            text_view_connect.setText("未搜索到类悬赏哦，快去发布吧！");
            deer_sound_home_spring_view.setVisibility(View.VISIBLE);
            offerRewardPageRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void ReleasePopularError(String errorMsg) {
        // Every error first goes to FinishLoginActivityUtils. Only a connect failure then swaps
        // the list and spring view for the retry layout, if the views are still bound.
        dialog.dismiss();
        if (deer_sound_home_spring_view != null) {
            deer_sound_home_spring_view.onFinishFreshAndLoad();
        }
//        错误信息交给登录工具统一处理
        FinishLoginActivityUtils.Finish(getActivity(), errorMsg);
        if (errorMsg.contains("Failed to connect to") && deer_sound_home_spring_view != null) {
//            如果连接失败
            text_view_connect.setText("连接失败");
            net_work_relative_layout.setVisibility(View.VISIBLE);
            deer_sound_home_spring_view.setVisibility(View.GONE);
            offerRewardPageRecycler.setVisibility(View.GONE);
        }
    }

    /*-
     * OfferReward是否开始在前台显示
     * hidden为true，说明不活动，false说明活动
     * */
    @SuppressLint("LongLogTag")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // StaticHidden ends up the opposite of hidden, so true means the fragment is shown.
        if (hidden) {
            StaticHidden = false;
        } else {
            StaticHidden = true;
        }

    }

    /*
     * 获取轮播图数据
     * */
    @Override
    public void BannerSuccess(BannerBean bannerBean, int method) {
        // Method 0 inserts each banner at index 0, which reverses their order ahead of the old
        // ones: [a,b] gives [b,a,...old]. Any other method appends. The indicator is then given
        // the new count unless the views were unbound.
        dialog.dismiss();
        for (int i = 0; i < bannerBean.getResult().size(); i++) {
            if (method == 0) {
                bannerList.add(0, bannerBean.getResult().get(i));
            } else {
                bannerList.add(bannerBean.getResult().get(i));
            }
        }
        bannerAdapter.notifyDataSetChanged();
        size = bannerList.size();
        if (indicator_line != null) {
            indicator_line.setViewPager(vp_banner, size);
        }
    }

    @Override
    public void BannerError(String errorMsg) {
        // Shows only a toast; the banner list keeps whatever it held.
        dialog.dismiss();
        Toast.makeText(getContext(), "轮播图请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context cotext() {
        return null;
    }

    @Override
    public void onDestroy() {
        isActivityAlive = false;
        super.onDestroy();
    }
}
