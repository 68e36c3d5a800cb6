/*
 * Shows the user's own page: a name and avatar filled from a presenter, and rows that each open
 * their own screen with a slide-in animation. onCreateView registers with EventBus, binds the
 * views, creates the presenter and then requests user info. The presenter answers through
 * GetInfoUserSuccess, which stores the bean and shows it, or through GetInfoUserFailer. Posting
 * the string "updataInfo" on EventBus triggers a new request. When the fragment is shown again and
 * the home activity holds a non-empty title, the voice row is clicked on the user's behalf.
 */
package com.ixmerex.deersound.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.AlreadyConnectedActivity;
import com.ixmerex.deersound.activity.DeerSoundHomeActivity;
import com.ixmerex.deersound.activity.MineCollectionActivity;
import com.ixmerex.deersound.activity.MineInformationActivity;
import com.ixmerex.deersound.activity.MineOfferARewardActivity;
import com.ixmerex.deersound.activity.MineOrderActivity;
import com.ixmerex.deersound.activity.MineSettingActivity;
import com.ixmerex.deersound.activity.MineVoiceActivity;
import com.ixmerex.deersound.activity.MineWalletActivity;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.mvp.deersoundminefragment.presenter.DeerSoundMineFragmentPresenter;
import com.ixmerex.deersound.mvp.deersoundminefragment.view.DeerSoundMineFragmentView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DeerSoundMineFragment extends Fragment implements DeerSoundMineFragmentView {

    Unbinder unbinder;
    /**
     * Created in onCreateView; GetUserInfo dereferences it, so calling GetUserInfo before
     * onCreateView throws NullPointerException.
     */
    private DeerSoundMineFragmentPresenter presenter;
    /**
     * Last successful result; null until GetInfoUserSuccess runs, and the profile row passes
     * whatever it holds.
     */
    UserInfoBean userinfobean;
    @BindView(R.id.mine_linear_collection)
    LinearLayout mineLinearCollection;
    @BindView(R.id.offer_a_reward)
    LinearLayout offer_a_reward;
    @BindView(R.id.mine_linear_deersound)
    LinearLayout mine_linear_deersound;
    @BindView(R.id.linear_layout_mine_fragment)
    LinearLayout linear_layout_mine_fragment;
    @BindView(R.id.setting_linear_layout)
    LinearLayout setting_linear_layout;
    @BindView(R.id.mine_name_text)
    TextView mine_name_text;
    @BindView(R.id.circle_image)
    DIYImageView circle_image;
    @BindView(R.id.yijie_linear)
    LinearLayout yijie_linear;
    @BindView(R.id.linear_mine_order)
    LinearLayout linear_mine_order;
    @BindView(R.id.linear_mine_wallet)
    LinearLayout linear_mine_wallet;
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_deersound, container, false);
        AutoUtils.auto(view);
        // From here on, String events posted on the default EventBus reach onEventMainThread;
        // onDestroyView unregisters again.
        EventBus.getDefault().register(this);
        // Binding comes before the presenter request, so the text and image fields are set before
        // any success callback writes to them.
        unbinder = ButterKnife.bind(this, view);
        presenter = new DeerSoundMineFragmentPresenter(getActivity(), this);
        GetUserInfo();
        SetBtnClick();
        return view;
    }

    private void SetBtnClick() {
        mineLinearCollection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineCollectionActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the new screen slides in from the right
                // while the current one stays still; requireNonNull throws if the fragment is
                // detached. Each row below follows the same pattern.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        offer_a_reward.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineOfferARewardActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        mine_linear_deersound.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineVoiceActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        yijie_linear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), AlreadyConnectedActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        linear_mine_order.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineOrderActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        linear_mine_wallet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineWalletActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        linear_layout_mine_fragment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineInformationActivity.class);
                Bundle bundle = new Bundle();
                // If no success has arrived yet, the bundle carries null under "userinfobean".
                bundle.putSerializable("userinfobean", userinfobean);
                intent.putExtras(bundle);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });
        setting_linear_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getContext(), MineSettingActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A non-empty static title from DeerSoundHomeActivity, seen when this fragment becomes
            // visible, acts as a request to open the voice screen; after that,
            // DeerSoundHomeActivity.SetTitle is called.
            if (!DeerSoundHomeActivity.getTitles().equals("")) {
                // performClick runs the listener set on this row in SetBtnClick, the same path as
                // a real tap.
                mine_linear_deersound.performClick();
                DeerSoundHomeActivity.SetTitle();
            }
        }
    }

    public void GetUserInfo() {
        // The result comes back asynchronously through GetInfoUserSuccess or GetInfoUserFailer,
        // not as a return value.
        presenter.GetUserInfo();
    }

    @Override
    public void Loading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String s) {

        if (s.equals("updataInfo")) {

            GetUserInfo();
        }
    }

    @Override
    public void GetInfoUserSuccess(UserInfoBean userinfobean) {
        // getData() must be non-null here; the name is shown before the bean is stored for the
        // profile row.
        mine_name_text.setText(userinfobean.getData().getNick_name());
        this.userinfobean = userinfobean;
        // The avatar URL is the base from ApiServiseNet.GetApiNet() with the picture value
        // appended, so that value is used as a path under that base; DiskCacheStrategy.SOURCE
        // keeps the downloaded source data in Glide's disk cache.
        Glide.with(getActivity()).load(ApiServiseNet.GetApiNet() + userinfobean.getData().getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(circle_image);
    }

    @Override
    public void GetInfoUserFailer(String string) {
        // The failure text and the host activity go to FinishLoginActivityUtils.Finish, which
        // decides how to react.
        FinishLoginActivityUtils.Finish(getActivity(), string);

    }

    @Override
    public Context cotext() {
        return null;
    }
}
