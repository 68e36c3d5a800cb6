/*
 * Shows a paged list of reward audio clips fetched through OfferaRewardPresenter, which reports
 * back on this same object through MinePayVoiceSuccess or MinePayVoiceError. onCreateView binds
 * the views, sets up pull-to-refresh and load-more, and requests page 1. Refresh and the retry
 * overlay reset page to 1 and empty listall, while load-more advances page, so the success
 * callback appends or rebuilds based on the shared page and listall fields. The adapter's
 * StratVoice callback starts playback through MineStartVoiceService. Playback is stopped when the
 * fragment is hinted not visible, and in onStop and onDestroy.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.MineOfferRewardAdapter;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.mvp.offerarewardfragment.presenter.OfferaRewardPresenter;
import com.ixmerex.deersound.mvp.offerarewardfragment.view.OfferaRewardView;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OfferaRewardFragment extends Fragment implements SpringView.OnFreshListener, OfferaRewardView {
    Unbinder unbinder;
    @BindView(R.id.reward_off_recycler_recorded)
    RecyclerView rewardOffRecyclerRecorded;
    @BindView(R.id.spring_view)
    SpringView spring_view;
    @BindView(R.id.text_view_connect)
    TextView textViewConnect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;
    private MineOfferRewardAdapter adapter;
    private OfferaRewardPresenter presenter;
    /**
     * Holds every row loaded since the last reset, across pages; it is the list handed to the
     * adapter, and its size separates an empty first reply from an empty later page.
     */
    private List<OfferaRewardBean.DataBean.ResultBean> listall = new ArrayList<>();
    /**
     * 1-based number of the newest page requested; it is turned into a string for the presenter.
     */
    private int page = 1;
    /**
     * Page size sent with every request, kept as a string because GetMinePayVoice takes strings.
     */
    private String pagestr = "10";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_offera_reward, container, false);
        AutoUtils.auto(inflate);
        // The Unbinder is kept for onDestroyView, which nulls these bound fields again.
        unbinder = ButterKnife.bind(this, inflate);
        presenter = new OfferaRewardPresenter(getActivity(), this);

        spring_view.setHeader(new DefaultHeader(getContext()));
        spring_view.setFooter(new DefaultFooter(getContext()));
        // This fragment is the listener, so pulls arrive in onRefresh and onLoadmore below.
        spring_view.setListener(this);
        rewardOffRecyclerRecorded.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing for the decoration: 6 above and below each row, none at the sides.
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_space", 6);
        spaceMap.put("bottom_space", 6);
        spaceMap.put("left_space", 0);
        spaceMap.put("right_space", 0);
        rewardOffRecyclerRecorded.addItemDecoration(new SpacesItemDecoration(spaceMap));

        adapter = new MineOfferRewardAdapter(getContext());
        rewardOffRecyclerRecorded.setAdapter(adapter);
        SetCallBack(adapter);
        // First load: page is 1 and listall is empty here, so the reply takes the first-page
        // branch.
        GetMinePayVoice(page + "", pagestr);

        SetBtnClick();
        return inflate;
    }

    /**
     * Retry overlay click: hides the overlay, shows the list again and starts over from page 1
     * with an empty list, the same reset as onRefresh.
     */
    private void SetBtnClick() {
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                netWorkRelativeLayout.setVisibility(View.GONE);
                rewardOffRecyclerRecorded.setVisibility(View.VISIBLE);
                spring_view.setVisibility(View.VISIBLE);
                page = 1;
                listall.clear();
                GetMinePayVoice(page + "", pagestr);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Passes straight to the presenter; both arguments are strings, e.g. "2" and "10" for the
     * second page of ten.
     */
    public void GetMinePayVoice(String page, String pagesize) {
        presenter.GetMinePayVoice(page,pagesize);
    }

    private void SetCallBack(MineOfferRewardAdapter adapter) {
        // Each play request from the adapter hands its animation drawable and audio path to
        // MineStartVoiceService with this fragment's context.
        adapter.StratVoice((drawable, audioPath) -> MineStartVoiceService.StartMediaPlayer(getContext(), drawable, audioPath));
    }


    @Override
    public void onRefresh() {
        // The reset comes before the request so the reply is treated as page 1 and lands in an
        // empty list.
        page = 1;
        listall.clear();
        GetMinePayVoice(page + "", pagestr);
    }

    @Override
    public void onLoadmore() {
        // The page is advanced before the request; e.g. after pages 1 and 2 have loaded, this asks
        // for "3", and the reply is appended.
        page++;
        GetMinePayVoice(page + "", pagestr);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback stops as soon as the fragment is reported not visible to the user.
        if (!isVisibleToUser) {
            ReleasePlayer();
        }
    }

    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        ReleasePlayer();
    }

    @Override
    public void Loading() {

    }

    @Override
    public void MinePayVoiceSuccess(OfferaRewardBean offerBean) {
        // The reply can arrive after onDestroyView, when unbind has set the bound views to null;
        // in that case nothing is updated.
        if (spring_view == null) {
            return;
        }
        // Ends the header or footer animation for both refresh and load-more before the reply is
        // examined, so it stops even when the message is not a success.
        spring_view.onFinishFreshAndLoad();
        Log.e("MinePayVoice", "获取我的声音中悬赏音频: " + offerBean.getMsg());
        // Only a reply whose message equals the fixed success text and that carries data changes
        // the list; any other reply just ends the spinner.
        if (offerBean.getMsg().equals("操作成功") && offerBean.getData() != null) {
            // The empty-state overlay appears only when this reply and listall are both empty. An
            // empty later page, e.g. page 3 with 20 rows already loaded, keeps the list and
            // rebinds the same 20 rows.
            if (offerBean.getData().getResult().size() <= 0 && listall.size() <= 0) {
                textViewConnect.setText("还没有悬赏的音频");
                netWorkRelativeLayout.setVisibility(View.VISIBLE);
                rewardOffRecyclerRecorded.setVisibility(View.GONE);
                spring_view.setVisibility(View.GONE);
            } else {
                List<OfferaRewardBean.DataBean.ResultBean> result = offerBean.getData().getResult();
                // Page 1 inserts each row at index i, so a reply of A, B, C ends up as A, B, C in
                // the list; later pages append in reply order.
                if (page != 1) {
                    listall.addAll(result);
                    // The whole accumulated list is rebound and redrawn on each reply.
                    adapter.SetData(listall);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < result.size(); i++) {
                        listall.add(i, result.get(i));
                    }
                    adapter.SetData(listall);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void MinePayVoiceError(String error) {
        // The spinner is ended only while the views are still bound.
        if (spring_view != null) {
            spring_view.onFinishFreshAndLoad();
        }
        Log.e("MinePayVoice", "onNext: " + error);
        FinishLoginActivityUtils.Finish(getActivity(),error);
        // Only a connection failure shows the retry overlay; checking spring_view also covers
        // textViewConnect, since unbind clears every bound field together. Other errors leave the
        // list as it was.
        if (error.contains("Failed to connect to") && spring_view != null) {
            textViewConnect.setText("网络连接失败，请点击重试！");
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            rewardOffRecyclerRecorded.setVisibility(View.GONE);
            spring_view.setVisibility(View.GONE);
        }
    }

    @Override
    public Context cotext() {
        return null;
    }
}
