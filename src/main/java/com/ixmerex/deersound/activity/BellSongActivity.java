/*
 * Shows the user's own audio list in a RecyclerView and lets the user pick entries, returning the
 * chosen audio ID to the caller when the back icon is pressed. GetVideoData fetches one page from
 * the server and appends it to the list shared with DrinkItemAdapter. Row taps and apply taps
 * toggle positions in two static sets, positionSet and applySet, and a long tap switches row taps
 * into multi-select mode. On back, the result is set with code 2, playback is stopped through
 * MineStartVoiceService, and positionSet is emptied before the activity finishes.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.DrinkItemAdapter;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BellSongActivity extends BaseActivity {

    @BindView(R.id.rlv_drink_songs_list)
    RecyclerView rlv_drink_songs_list;
    @BindView(R.id.img_song_back)
    ImageView img_song_back;
    @BindView(R.id.tv_song_title)
    TextView tv_song_title;
    private SoundStreamAudioPlayer player;
    private int state;
    /**
     * True after a long tap; row taps then add or remove positions freely instead of keeping only
     * one. addOrRemove resets it to false once positionSet is empty.
     */
    private boolean selectMode;
    private boolean selectMode1;

    /**
     * Owned here but handed to DrinkItemAdapter in initView, so any change must be followed by a
     * notify call on the adapter.
     */
    private List<MineSyPayBean.DataBean.ResultBean> list = new ArrayList<>();
    private DrinkItemAdapter adapter;
    private boolean downVoiceFalg = true;
    private int video_id;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tv_song_title.setText("音频设置");
        rlv_drink_songs_list.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> map = new HashMap<>();
        // Only the top spacing is non-zero; SpacesItemDecoration reads these keys.
        map.put("top_space", 6);
        map.put("bottom_space", 0);
        map.put("left_space", 0);
        map.put("right_space", 0);
        rlv_drink_songs_list.addItemDecoration(new SpacesItemDecoration(map));
        adapter = new DrinkItemAdapter(this, list, this);
        rlv_drink_songs_list.setAdapter(adapter);

    }

    /**
     * Toggles position in positionSet. Because it is a set, a repeat tap on a selected row removes
     * it rather than adding a duplicate. Once the set is empty, multi-select ends. Both branches
     * refresh the whole list.
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            //已经包含，移除
            positionSet.remove(position);
        } else {
            //未包含，添加
            positionSet.add(position);
        }

        if (positionSet.size() == 0) {
            adapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The same toggle as addOrRemove, applied to applySet for the apply button.
     */
    private void SelectMode(int position) {
        if (applySet.contains(position)) {
            //已经包含，移除
            applySet.remove(position);
        } else {
            //未包含，添加
            applySet.add(position);
        }
        if (applySet.size() == 0) {
            adapter.notifyDataSetChanged();
            //切换为普通模式
            selectMode1 = false;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        GetVideoData();
        img_song_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The returned ID comes from the adapter, not from positionSet or applySet.
                bundle.putInt("audio_id", adapter.getVideoId());
                intent.putExtras(bundle);
                // The caller receives this return with result code 2.
                BellSongActivity.this.setResult(2, intent);
                Log.e("完成按钮传递的id", String.valueOf(adapter.getVideoId()));
                ReleasePlayer();
                // positionSet is static, so without this clear the selection would carry over to
                // the next opening of this screen.
                positionSet.clear();
                finish();
            }
        });
        adapter.setOnItemClickListener(new DrinkItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectMode) {
                    addOrRemove(position);
                } else {

                    // Single-select: a tap on a new row first clears the set. For example, with
                    // the set at {2}, tapping 5 clears it and then adds 5, giving {5}. Tapping 5
                    // again skips the clear and removes it, giving {}.
                    if (!positionSet.contains(position)) {
                        positionSet.clear();
                    }
                    addOrRemove(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Entering multi-select wipes the earlier single selection; the long-tapped row
                // itself is not added.
                if (!selectMode) {
                    selectMode = true;
                    //清空之前选择的position集合，即把之前点击短按选择的item清除.
                    positionSet.clear();
                }
            }
        });
        adapter.setOnApplyClickListener(new DrinkItemAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(View view, int position) {
                // The branch is chosen by selectMode, the row-selection flag, so apply taps follow
                // the same single or multi rule as row taps.
                if (selectMode) {
                    SelectMode(position);
                } else {
                    if (!applySet.contains(position)) {
                        applySet.clear();
                    }
                    SelectMode(position);
                }
            }

        });
    }

    private void GetVideoData() {//获取我的音频列表
        ObserverOnNextListener<MineSyPayBean> listener = new ObserverOnNextListener<MineSyPayBean>() {
            @Override
            public void onNext(MineSyPayBean bean) {
                Log.e("数据请求成功MineSyPayBean", new Gson().toJson(bean));
                // The result list may be null or empty; in that case only a log line is written
                // and the list is left unchanged.
                if (bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                    list.addAll(bean.getData().getResult());
                    adapter.notifyDataSetChanged();
                } else Log.e("list 数据：", "没有数据");
            }

            @Override
            public void onError(String err) {
                Log.e("数据请求失败MineSyPayBean", err);
            }
        };
        // Requests page 1 with 10 entries of NORMAL type, newest first by createTime. No later
        // page is requested from this screen.
        HashMap<String, String> map = new HashMap<>();
        map.put("order", "DESC");
        map.put("page", "1");
        map.put("perPage", "10");
        map.put("sort", "createTime");
        map.put("type", "NORMAL");
        // Falls back to an empty string when no token has been saved.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetMineVoice(new MyObserver<>(this, listener), authorization, map);

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_bell_song;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Static, so these sets are shared by all instances of this activity and outlive each one;
     * positionSet is cleared on back press.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    public static Set<Integer> applySet = new HashSet<>();


    private void ReleasePlayer() {
        MineStartVoiceService.StopMediaPlayer(null);
    }
}
