/*
 * Shows a list loaded through HaveInHandPresenter in a pull-to-refresh RecyclerView, and switches
 * to a tap-to-retry panel when the list is empty or the connection fails. onCreateView inflates
 * and binds the views, creates the presenter, sets list spacing and the refresh listener, then
 * asks for data at once. Results return through HaveInHandSuccess or HaveInHandFailer, which
 * decide whether the list or the retry panel is visible. Refresh, load-more and a tap on the retry
 * panel all repeat the same full request.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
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
import com.ixmerex.deersound.adapter.HaveInHandAdapter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.mvp.haveinhandfragment.presenter.HaveInHandPresenter;
import com.ixmerex.deersound.mvp.haveinhandfragment.view.HaveInHandView;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HaveInHandFragment extends Fragment implements HaveInHandView {

    @BindView(R.id.have_in_hand_recycler)
    RecyclerView haveInHandRecycler;
    @BindView(R.id.spring_view_have_in)
    SpringView springViewHaveIn;
    @BindView(R.id.text_view_connect)
    TextView textViewConnect;
    @BindView(R.id.net_work_relative_layout)
    RelativeLayout netWorkRelativeLayout;
    Unbinder unbinder;

    private HaveInHandPresenter presenter;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_in_hand, viewGroup, false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before GetMinePayVoice runs at the end of this method, or the
        // request would hit a null reference.
        presenter = new HaveInHandPresenter(getActivity(), this);
        haveInHandRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        /**
         * RecyclerView设置上下间距6，左右间距0
         */
        HashMap<String, Integer> map = new HashMap<>();
        int top_space = 6;
        int bottom_space = 6;
        int left_space = 0;
        int right_space = 0;
        map.put("top_space", top_space);
        map.put("bottom_space", bottom_space);
        map.put("left_space", left_space);
        map.put("right_space", right_space);
        haveInHandRecycler.addItemDecoration(new SpacesItemDecoration(map));
        //springView
        SetSpringView();
        // The first request is made only after the views, presenter and spring view are set up,
        // because its callbacks touch the bound views.
        GetMinePayVoice();
        SetBtnClick();
        return view;
    }

    private void SetSpringView() {
        springViewHaveIn.setHeader(new DefaultHeader(getContext()));
        springViewHaveIn.setFooter(new DefaultFooter(getContext()));
        springViewHaveIn.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh header is closed as soon as GetData returns, without waiting for
                // HaveInHandSuccess or HaveInHandFailer.
                GetMinePayVoice();
                springViewHaveIn.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more reloads the whole list instead of a next page, and the adapter is
                // rebuilt from the full result.
                GetMinePayVoice();
                springViewHaveIn.onFinishFreshAndLoad();
            }
        });
    }

    private void SetBtnClick(){
        netWorkRelativeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The list is made visible before the result arrives. The later callback then sets
                // the final state, showing the panel again if the data is empty or the connection
                // fails.
                GetMinePayVoice();
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                springViewHaveIn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. Results that arrive later are dropped by the null
        // checks in the two callbacks.
        unbinder.unbind();
    }

    public void GetMinePayVoice(){
        presenter.GetData();
    }


    @Override
    public void HaveInHandSuccess(HaveInHandBean haveInHandBean) {
        // This guards against a result arriving after onDestroyView has cleared the bound views.
        if (haveInHandRecycler == null) {
            return;
        }
        // Only a response whose message exactly equals the success string is shown. Any other
        // message leaves the screen as it was.
        if(haveInHandBean.getMsg().equals("操作成功")){
            List<HaveInHandBean.DataBean.ResultBean> result = haveInHandBean.getData().getResult();
            if(result.size()>0){
                //正常返回，设置显示图层
                netWorkRelativeLayout.setVisibility(View.GONE);
                haveInHandRecycler.setVisibility(View.VISIBLE);
                springViewHaveIn.setVisibility(View.VISIBLE);
                // A new adapter replaces the old one on every successful load, so the list always
                // shows only the latest result.
                HaveInHandAdapter adapter=new HaveInHandAdapter(getContext(),result);
                haveInHandRecycler.setAdapter(adapter);
            }else{
                //没有数据返回
                textViewConnect.setText("未获取到数据，点击重试！");
                netWorkRelativeLayout.setVisibility(View.VISIBLE);
                haveInHandRecycler.setVisibility(View.GONE);
                springViewHaveIn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void HaveInHandFailer(String msg) {
        // This runs for every failure, even after the views are gone. Only the connection-failure
        // case below changes the screen.
        FinishLoginActivityUtils.Finish(getActivity(),msg);
        // Failures are recognised by the message text. Other messages, or a failure after the
        // views are unbound, leave the layout unchanged.
        if(msg.contains("Failed to connect to") && haveInHandRecycler != null){
            //网络连接失败
            textViewConnect.setText("网络连接失败，点击重试！");
            netWorkRelativeLayout.setVisibility(View.VISIBLE);
            haveInHandRecycler.setVisibility(View.GONE);
            springViewHaveIn.setVisibility(View.GONE);
        }
    }

    /**
     * No loading state is shown. The list stays as it was until a callback arrives.
     */
    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }
}
