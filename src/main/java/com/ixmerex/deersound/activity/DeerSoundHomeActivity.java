/*
 * Main screen that keeps four tab fragments in one container and switches tabs by hiding every
 * fragment already created and showing the chosen one. Each fragment is created and added on first
 * use. Each tab click also resets the four tab icons so only the chosen tab shows its pressed
 * image. A static string, set when the EventBus event "发布成功" arrives, makes onResume jump to the
 * fourth tab until SetTitle clears it. Back on a non-home tab returns to home, and on home a
 * second press within 2000 ms finishes the activity.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.fragment.DeerSoundApplicationFragment;
import com.ixmerex.deersound.fragment.DeerSoundMineFragment;
import com.ixmerex.deersound.fragment.HomeFragment;
import com.ixmerex.deersound.fragment.OfferRewardPopularFragment;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.sqlite.MySQLiteOpenHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 功能：APP的主页面
 */
public class DeerSoundHomeActivity extends BaseActivity {


    private Unbinder unbinder;


    private HomeFragment homeFragment;//主页面碎片
    private OfferRewardPopularFragment offerRewardPopularFragment;//悬赏热门碎片
    private DeerSoundApplicationFragment deerSoundApplicationFragment;//应用碎片
    private DeerSoundMineFragment deerSoundMineFragment;//我的碎片

    private FragmentManager manager;
    /**
     * Static, so it outlives this instance; empty means nothing is pending, and any other value
     * sends onResume to the fourth tab.
     */
    private static String ReleaseRecordingString="";

    @BindView(R.id.relative_offer_a_reward)
    RelativeLayout relativeOfferAReward;
    @BindView(R.id.relative_audio)
    RelativeLayout relativeAudio;
    @BindView(R.id.relative_find)
    RelativeLayout relative_find;
    @BindView(R.id.mine_relative)
    RelativeLayout mine_relative;
    @BindView(R.id.deersound_fragment_layout)
    FrameLayout deersoundFragmentLayout;
    @BindView(R.id.dd)
    ImageView dd;
    @BindView(R.id.dd2)
    ImageView dd2;
    @BindView(R.id.dd3)
    ImageView dd3;
    @BindView(R.id.dd4)
    ImageView dd4;
    @BindView(R.id.dd5)
    ImageView dd5;
    /**
     * Set in initView with findViewById on the same id as llBottom, so both fields refer to the
     * bottom bar.
     */
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout ll_bottom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.application_relative)
    RelativeLayout applicationRelative;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    public void initView() {
        // Binding comes first so the views exist before the EventBus registration and SetActivity
        // run.
        unbinder = ButterKnife.bind(this);
         // Registration lets HomeEventBus receive posted String events; onDestroy unregisters.
         EventBus.getDefault().register(this);//EventBus注册
        SetActivity();
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);

    }

    /**
     * 关闭activity处理
     */
    private void SetActivity(){
        SPUtils.put("adfirst", "adfirst");
        if(getActiviy()>1) {
            RemoveActiviy(this);
        }
    }
    private void inItSqlite(){
        //数据库创建
        new MySQLiteOpenHelper(this, "test_carson");

    }

    @Override
    public void initData() {
      // Started here and stopped in onDestroy, so the service lasts as long as this activity.
      startService(new Intent(this, MineStartVoiceService.class));
        /**
         * 初始化首页面碎片
         */
        initFragment1();
      // Listeners are set after initFragment1 has created homeFragment, because three handlers
      // call homeFragment.setUserVisibleHint without a null check.
      SetBtnClick();
    }
    private void SetBtnClick(){
        /**
         * 发现按钮初始化设置数据
         */
        relative_find.setOnClickListener(view -> {

            if(homeFragment!=null) {

                // When home is hidden, it is shown again and its icon gets the pressed image.
                if(homeFragment.isHidden()) {
                    initFragment1();
                    dd.setImageResource(R.drawable.deer_home_btn_logo_press);
                    dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
                    dd3.setImageResource(R.drawable.home_deersound_application_btn);
                    dd4.setImageResource(R.drawable.deer_home_mine_btn);
                }else{
                    // Tapping the already shown home tab refreshes instead of switching fragments:
                    // setUserVisibleHint(true) posts the string event once.
                    homeFragment.setUserVisibleHint(true);
                }
            }


        });
        /**
         * 悬赏按钮
         */
        relativeOfferAReward.setOnClickListener(view -> {
            // Both branches set the same icons and show the reward tab; only the second branch can
            // also post the event.
            if (offerRewardPopularFragment == null) {
                dd.setImageResource(R.drawable.deer_home_btn_logo);
                dd2.setImageResource(R.drawable.deer_home_offer_reward_btn_press);
                dd3.setImageResource(R.drawable.home_deersound_application_btn);
                dd4.setImageResource(R.drawable.deer_home_mine_btn);
                initFragment2();

            }else {
                dd.setImageResource(R.drawable.deer_home_btn_logo);
                dd2.setImageResource(R.drawable.deer_home_offer_reward_btn_press);
                dd3.setImageResource(R.drawable.home_deersound_application_btn);
                dd4.setImageResource(R.drawable.deer_home_mine_btn);
                initFragment2();

                // commit runs later, so isHidden still shows the state before this tap; the event
                // is posted only when the reward tab was already showing.
                if(!offerRewardPopularFragment.isHidden()) {
                    EventBus.getDefault().post("点击offerrewardPage");
                }
            }

            // Tells the home fragment it is no longer visible; this relies on homeFragment having
            // been created in initData.
            homeFragment.setUserVisibleHint(false);
        });

        /**
         * 应用
         */
        applicationRelative.setOnClickListener(view -> {
            // Unlike the reward tab, tapping the application tab while it is showing does nothing
            // except the hint below.
            if (deerSoundApplicationFragment != null) {
                if(deerSoundApplicationFragment.isHidden()) {
                    dd.setImageResource(R.drawable.deer_home_btn_logo);
                    dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
                    dd3.setImageResource(R.drawable.home_deersound_application_btn_press);
                    dd4.setImageResource(R.drawable.deer_home_mine_btn);
                    initFragment3();
                }

            }else {

                dd.setImageResource(R.drawable.deer_home_btn_logo);
                dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
                dd3.setImageResource(R.drawable.home_deersound_application_btn_press);
                dd4.setImageResource(R.drawable.deer_home_mine_btn);
                initFragment3();

            }
            homeFragment.setUserVisibleHint(false);
        });
        /**
         * 我的按钮
         */
        mine_relative.setOnClickListener(view -> {
            // Same pattern as the application tab: a visible mine tab is left as it is.
            if (deerSoundMineFragment != null) {
                if(deerSoundMineFragment.isHidden()) {
                    dd.setImageResource(R.drawable.deer_home_btn_logo);
                    dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
                    dd3.setImageResource(R.drawable.home_deersound_application_btn);
                    dd4.setImageResource(R.drawable.deer_home_mine_btn_press);
                    initFragment4();
                }


            }else {

                dd.setImageResource(R.drawable.deer_home_btn_logo);
                dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
                dd3.setImageResource(R.drawable.home_deersound_application_btn);
                dd4.setImageResource(R.drawable.deer_home_mine_btn_press);
                initFragment4();

            }
            homeFragment.setUserVisibleHint(false);
        });

        dd5.setOnClickListener(view -> {
            //dd5 的点击事件，打开录音界面
            startActivity(new Intent(this,RecordingAudioActivity.class));
            // Called right after startActivity so the given enter and exit animations apply to
            // this switch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
        });

    }
    /**
     * Receives every posted String; only "发布成功" is stored, and any other text is ignored.
     */
    @Subscribe
    public void HomeEventBus(String bus){
        if(bus.equals("发布成功")){
            ReleaseRecordingString = bus;
        }
    }
    /**
     * 第一个碎片显示
     */
    private void initFragment1() {
        manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        // Created and added once; later calls only hide and show, so the fragment keeps its state.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.deersound_fragment_layout, homeFragment);

        }
        // Hides every fragment, including the one about to be shown; the show must come after the
        // hide, because the transaction applies them in order.
        hideFragment(transaction);
        transaction.show(homeFragment);
        // commit is asynchronous, so the hide and show take effect after this method returns.
        transaction.commit();
    }

    /**
     * 第二个碎片显示
     */
    private void initFragment2() {
        manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (offerRewardPopularFragment == null) {
            offerRewardPopularFragment = new OfferRewardPopularFragment();
            transaction.add(R.id.deersound_fragment_layout, offerRewardPopularFragment);

        }
        hideFragment(transaction);
        transaction.show(offerRewardPopularFragment);
        transaction.commit();
    }

    /**
     * 第三个碎片
     */
    private void initFragment3() {
        manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (deerSoundApplicationFragment == null) {
            deerSoundApplicationFragment = new DeerSoundApplicationFragment();
            transaction.add(R.id.deersound_fragment_layout, deerSoundApplicationFragment);

        }
        hideFragment(transaction);
        transaction.show(deerSoundApplicationFragment);
        transaction.commit();
    }


    /**
     * 第四个碎片
     */
    private void initFragment4() {
        manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (deerSoundMineFragment == null) {
            deerSoundMineFragment = new DeerSoundMineFragment();
            transaction.add(R.id.deersound_fragment_layout, deerSoundMineFragment);
        }
        hideFragment(transaction);
        transaction.show(deerSoundMineFragment);
        transaction.commit();
    }

    /**
     * 隐藏创建的碎片
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each check is needed because fragments are created lazily; for example, before the mine
        // tab is opened, deerSoundMineFragment is null and is skipped.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (offerRewardPopularFragment != null) {
            transaction.hide(offerRewardPopularFragment);
        }
        if (deerSoundApplicationFragment != null) {
            transaction.hide(deerSoundApplicationFragment);
        }
        if (deerSoundMineFragment != null) {
            transaction.hide(deerSoundMineFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // The string is not cleared here, so every resume switches to the fourth tab again until
        // SetTitle resets it.
        if(!ReleaseRecordingString.equals("")){
            dd.setImageResource(R.drawable.deer_home_btn_logo);
            dd2.setImageResource(R.drawable.deer_home_offer_reward_btn);
            dd3.setImageResource(R.drawable.home_deersound_application_btn);
            dd4.setImageResource(R.drawable.deer_home_mine_btn_press);
            initFragment4();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and the EventBus unregistration matches the register call
        // in initView.
        unbinder.unbind();
         EventBus.getDefault().unregister(this);//EventBus解绑
        stopService(new Intent(this, MineStartVoiceService.class));

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_deersound_home;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }
    public static String getTitles(){
        // Lets other classes check whether the "发布成功" event has been received.
        return ReleaseRecordingString;
    }
    public static void SetTitle(){
        // Resets the pending value so onResume stops switching to the fourth tab.
        ReleaseRecordingString="";
    }

    /**
     * exitTime 上次按返回键的时间
     */

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: on home, a press at 10000 ms shows the toast and stores 10000; a press at
            // 11500 ms gives 1500 ≤ 2000 and finishes; a press at 12500 ms gives 2500 and shows
            // the toast again. Since exitTime starts at 0, the first press always takes this
            // branch.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                if(showFragmentName()){
                    ToastUtil.showShortToast(this, "再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                }else {
                    // Returns to home through the home tab's click handler and leaves exitTime
                    // unchanged, so the next back press on home shows the toast.
                    relative_find.performClick();
                }

            } else {
                finish();
            }
            // Consuming the key prevents the default back handling from also finishing the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 遍历创建的fragment 判断显示的页面是首页
     */
    @SuppressLint("RestrictedApi")
    public boolean showFragmentName(){
        // True only when homeFragment is among the manager's fragments and currently visible; for
        // example, before any commit runs, the list is empty and the result is false.
        boolean showTure = false;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        int fragmentList_size = fragmentList.size();
        for(int i=0;i<fragmentList_size;i++){
            Fragment fragment =fragmentList.get(i);
            if(fragment == homeFragment&&fragment.isVisible()){
                showTure = true;
            }

        }
        return showTure;
    }
}
