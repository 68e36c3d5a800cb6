/*
 * Shows the user's published reward orders as a paged list with pull-to-refresh and load-more,
 * fetching each page through a presenter. A message panel appears when there is nothing to show or
 * the network fails. PageString, id and list are shared by every path: first load and retry reset
 * them, refresh resets the page and sends the top row's id, and load-more clears the id and
 * advances the page. GetHaveInHandSuccess prepends the batch when its mode is 0 and appends it
 * otherwise. An EventBus string message can also start a refresh, but only while the fragment is
 * shown.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixmerex.deersound.adapter.DeerOfferRewardMineFragmentAdapter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.mvp.offerrewardminefragment.presenter.OfferRewardMinePresenter;
import com.ixmerex.deersound.mvp.offerrewardminefragment.view.OfferRewardMineView;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.contact.ContactNum;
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

public class OfferRewardMineFragment extends Fragment implements OfferRewardMineView {
    private static final String TAG = "OfferRewardMineFragment";
    @BindView(R.id.offer_reward_mine_recycler)
    RecyclerView offerRewardMineRecycler;
    @BindView(R.id.offerreward_mine_spring)
    SpringView offerreward_mine_spring;
    @BindView(R.id.text_view_connect)
    TextView text_view_connect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout net_work_relative_layout;
    Unbinder unbinder;
    @BindView(R.id.text_fragmine)
    TextView text_fragmine;
    private ZLoadingDialog dialog;
    private OfferRewardMinePresenter presenter;
    private DeerOfferRewardMineFragmentAdapter mineFragmentAdapter;
    /**
     * Page number kept as text for the presenter; parsed and advanced in onLoadmore.
     */
    private String PageString;
    /**
     * Rows accumulated across pages; the same list object is handed to the adapter and later to
     * setDataSource.
     */
    private List<HaveInHandBean.DataBean.ResultBean> list;
    /**
     * Id of the top row sent with a refresh; empty for the first load, retry and load-more.
     */
    private String id;
    /**
     * True while the fragment is shown, as set by onHiddenChanged. It starts false, so EventBus
     * messages are ignored until the first show event.
     */
    private boolean staticHidden;

    {
        // Sets the starting page, an empty list and no id before any lifecycle method runs.
        PageString = ContactNum.CONTACT_STRING_ONE;
        list = new ArrayList<>();
        id = "";
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with each new view and unregistered in onDestroyView, so events only reach
        // this fragment while its views are bound.
        EventBus.getDefault().register(this);
        presenter = new OfferRewardMinePresenter(getActivity(), this);
        AutoUtils.auto(view);
        // The dialog and adapter must exist before the first load below, because GetReleasePopular
        // may show the dialog and the success handler updates the adapter.
        initDialog();
        SetRecyclerview();
        SetSpringView();
        GetReleasePopular(ContactNum.CONTACT_INT_ONE);
        SetBtnClick();
        return view;
    }

    private void SetBtnClick() {
        net_work_relative_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry restores the list views and resets paging, list and id to their starting
                // state, then reloads in the same mode as the first load.
                offerRewardMineRecycler.setVisibility(View.VISIBLE);
                offerreward_mine_spring.setVisibility(View.VISIBLE);
                text_fragmine.setVisibility(View.GONE);
                PageString = ContactNum.CONTACT_STRING_ONE;
                list.clear();
                id = "";
                GetReleasePopular(ContactNum.CONTACT_INT_ONE);
            }
        });
    }

    private void SetRecyclerview() {
        offerRewardMineRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space", 6);
        map.put("bottom_space", 6);
        map.put("left_space", 0);
        map.put("right_space", 0);
        offerRewardMineRecycler.addItemDecoration(new SpacesItemDecoration(map));
        mineFragmentAdapter = new DeerOfferRewardMineFragmentAdapter(getContext(), list);
        offerRewardMineRecycler.setAdapter(mineFragmentAdapter);
    }

    private void SetSpringView() {
        offerreward_mine_spring.setFooter(new DefaultFooter(getContext()));
        offerreward_mine_spring.setHeader(new DefaultHeader(getContext()));
        offerreward_mine_spring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                PageString = ContactNum.CONTACT_STRING_ONE;
                // A refresh returns to the first page and passes the top row's id; for example, a
                // top row with id 57 sends "57". With an empty list the previous id is kept.
                if (list.size() > 0) {
                    id = list.get(0).getId() + "";
                }
                GetReleasePopular(ContactNum.CONTACT_INT_ZERO);
            }

            @Override
            public void onLoadmore() {
                id = "";
                // Load-more clears the id and advances the page text by
                // ContactNum.CONTACT_INT_ONE. PageString must hold an integer or parseInt throws.
                int i = Integer.parseInt(PageString);
                PageString = (i + ContactNum.CONTACT_INT_ONE) + "";
                GetReleasePopular(ContactNum.CONTACT_INT_TWO);
            }
        });
    }

    //滑动
    @SuppressLint("NewApi")
    private void SetScroll() {
        offerRewardMineRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //请求接口数据
    private void GetReleasePopular(int isfresh) {
        // Only mode 1 shows the loading dialog; every mode passes the current page and id to the
        // presenter.
        if (isfresh == 1) {
            dialog.show();
        }
        presenter.GetData(PageString, id, isfresh);
    }

    private void initDialog() {
        // requireNonNull throws if the fragment has no context, i.e. is not attached.
        dialog = new ZLoadingDialog(Objects.requireNonNull(getContext()))
                .setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)//是否可以按返回键取消
                .setCanceledOnTouchOutside(false)//点击外部是否可取消
                .setLoadingColor(Color.parseColor("#F8C35B"))//颜色
                .setHintTextSize(10)//设置字体大小,sp
                .setHintText("加载中");
    }

    //发布中的单子列表
    @Override
    public void GetHaveInHandSuccess(HaveInHandBean bean, int isfresh) {
        // The dialog is dismissed before any early return so it can't stay on screen.
        dialog.dismiss();
        // Views are null after unbind; then the response is dropped.
        if (offerreward_mine_spring == null) {
            return;
        }
        if (offerreward_mine_spring.isEnable()) {
            // Ends the SpringView's header or footer animation for both refresh and load-more.
            offerreward_mine_spring.onFinishFreshAndLoad();
        }
        // A response carrying the operation-failed message changes nothing and keeps the current
        // rows.
        if (bean.getMsg().equals(getResources().getString(R.string.operation_failed))) {
            return;
        }
        if (bean.getData().getResult().size() <= ContactNum.CONTACT_INT_ZERO) {
            // An empty batch shows the no-rewards panel only when nothing is loaded yet; with rows
            // already present the list is left as it is.
            if (list.size() <= ContactNum.CONTACT_INT_ZERO) {
                text_view_connect.setText(getResources().getString(R.string.there_are_no_rewards_yet));
                net_work_relative_layout.setVisibility(View.VISIBLE);
                offerreward_mine_spring.setVisibility(View.GONE);
                offerRewardMineRecycler.setVisibility(View.GONE);
                return;
            }
        }
        if (bean.getData().getResult().size() > ContactNum.CONTACT_INT_ZERO) {
            net_work_relative_layout.setVisibility(View.GONE);
            offerreward_mine_spring.setVisibility(View.VISIBLE);
            offerRewardMineRecycler.setVisibility(View.VISIBLE);
            // Inserting each item at index ii keeps the batch order. For example, list [A, B] and
            // a mode-0 batch [X, Y] give [X, Y, A, B].
            for (int ii = 0; ii < bean.getData().getResult().size(); ii++) {
                // A refresh inserts the batch in its response order ahead of older items; other
                // modes append.
                if (isfresh == 0) {
                    list.add(ii, bean.getData().getResult().get(ii));
                } else {
                    list.add(bean.getData().getResult().get(ii));
                }
            }
        }
        if (list.size() > ContactNum.CONTACT_INT_ZERO) {
            // The adapter is refreshed whenever rows exist, including after an empty batch that
            // left them unchanged.
            mineFragmentAdapter.setDataSource(list);
            mineFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

    //请求失败
    @Override
    public void GetHaveInHandError(String error) {
        // The error path also ends the dialog and SpringView animation first, checking the
        // SpringView for null before touching it.
        dialog.dismiss();
        if (offerreward_mine_spring != null && offerreward_mine_spring.isEnable()) {
            offerreward_mine_spring.onFinishFreshAndLoad();
        }
        FinishLoginActivityUtils.Finish(getActivity(), error);
        // Only errors containing the net_work_error text swap the list for the connection-error
        // panel; other errors leave the layout as it was.
        if (error.contains(getResources().getString(R.string.net_work_error)) && offerreward_mine_spring != null) {
            text_view_connect.setText(getResources().getString(R.string.net_work_connect_error));
            net_work_relative_layout.setVisibility(View.VISIBLE);
            offerreward_mine_spring.setVisibility(View.GONE);
            offerRewardMineRecycler.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    @SuppressLint("LongLogTag")
    public void helloEventBus(String message) {
        if (message.contains("点击offerrewardPage") && staticHidden) {
            offerreward_mine_spring.callFresh();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // staticHidden holds the opposite of hidden.
        if (hidden) {
            staticHidden = false;
        } else {
            staticHidden = true;
        }
    }
}
