/*
 * Shows one voice item passed in through the intent, lets the user preview its audio, choose a
 * payment method and a price tier, and then buys it. Paying first asks the presenter to create an
 * order; its success callback submits payment with the saved method. The server then either
 * reports payment done or returns an Alipay order string, which is paid on a worker thread, with
 * the result posted back through a Handler. Previews either stream through MediaPlayer or download
 * an mp3 to external storage and play it through SoundStreamAudioPlayer with pitch, tempo and
 * rate. Several flags are shared between click handlers and player and download callbacks:
 * voiceFlag, downVoiceFalg and Identification.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.AddOrderBean;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.bean.MineCollectionBean;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.purchasepay.presenter.PurchasePayPresenter;
import com.ixmerex.deersound.mvp.purchasepay.view.PurchasePayView;
import com.ixmerex.deersound.net.ApiServiseNet;
import com.ixmerex.deersound.utils.AlipayUtils.PayResult;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Also serves as the PurchasePayView the presenter calls back with order, payment and statistics
 * results.
 */
public class PurchasePayActivity extends BaseActivity<PurchasePayPresenter> implements PurchasePayView {
    @BindView(R.id.back_image_pay_btn)
    ImageView back_image_pay_btn;
    @BindView(R.id.free_rdio_btn)
    RadioButton free_rdio_btn;
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;
    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    @BindView(R.id.balance_relative)
    RelativeLayout balance_relative;
    @BindView(R.id.wechat_relative)
    RelativeLayout wechat_relative;
    @BindView(R.id.alipay_relative)
    RelativeLayout alipay_relative;
    @BindView(R.id.union_relative)
    RelativeLayout union_relative;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_detail)
    TextView text_detail;
    @BindView(R.id.radio_btn_yue)
    CheckBox radioBtnYue;
    @BindView(R.id.radio_btn_weixin)
    CheckBox radio_btn_weixin;
    @BindView(R.id.radio_btn_zhifubao)
    CheckBox radio_btn_zhifubao;
    @BindView(R.id.radio_btn_yinlian)
    CheckBox radio_btn_yinlian;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.image_start_logo)
    ImageView image_start_logo;
    @BindView(R.id.anim_image)
    ImageView anim_image;
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    /**
     * The array order sets the indexes used by SetClickChecked: 0 balance, 1 WeChat, 2 Alipay, 3
     * UnionPay.
     */
    private CheckBox[] checkBoxes;
    /**
     * Numeric video id sent as a string when the order is created.
     */
    private int id;
    /**
     * One slot per price-tier radio button; GetRadioButton rebuilds it on every call, so earlier
     * choices never linger.
     */
    boolean[] flag = {false, false, false};
    /**
     * Payment label read when pay is tapped and reused by AddOrderSuccess, so it must not change
     * between creating the order and submitting payment.
     */
    private String check;
    /**
     * True while the streamed preview is idle or paused; StartVoice flips it on each tap for the
     * same file.
     */
    private boolean voiceFlag = true;
    private String video_path;
    /**
     * True only when the amount string equals "0.00" exactly; the tier group is then hidden and
     * "FREE" is sent as the price type.
     */
    private boolean flagPrice;
    private ZLoadingDialog dialog;
    /**
     * Passed back through EventBus after a successful payment; it may be null, and then nothing is
     * posted.
     */
    private String position;
    /**
     * File id as text: it names the cached mp3 and is parsed to an int for the download and
     * playback calls.
     */
    private String id1;
    private MediaPlayer mediaPlayer;
    /**
     * The three seek values choose the preview path: all equal to 1 streams the file, anything
     * else uses the downloaded file with these settings.
     */
    private int pitch_seel;
    private int rate_seel;
    private int tempo_seel;
    private SoundStreamAudioPlayer player;
    /**
     * False from the start of downloaded playback until the track ends or StopVoiceDown runs; the
     * download callback checks it before playing.
     */
    private boolean downVoiceFalg = true;
    /**
     * Cached previews are stored here as "/<id1>.mp3".
     */
    private static final String DOWN_PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";
    /**
     * Frame animation taken from anim_image's background; it runs while either preview plays.
     */
    private AnimationDrawable drawable;


    @Override
    protected PurchasePayPresenter providePresenter() {
        return new PurchasePayPresenter(this, this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        SetDialog();
    }

    /**
     * The dialog is shown by AddOrder and dismissed in every order and payment callback except a
     * non-success message in SubmitPaySuccess, which leaves it open until the user cancels it.
     */
    private void SetDialog() {
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)//设置类型
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(20)//设置字体大小 dp
                .setLoadingColor(Color.parseColor("#F8C35B"))//颜色
                .setHintText("购买中...");
    }


    /**
     * File id the MediaPlayer was last prepared with; an empty string forces StartVoice to prepare
     * again.
     */
    private String Identification = "";
    /**
     * Relative path that is appended to ApiServiseNet.GetApiNet() to build the download URL.
     */
    private String downloadingPath;
    @Override
    public void initData() {
        // The cast needs anim_image's background to be an AnimationDrawable; the views must
        // already be bound by initView.
        drawable = (AnimationDrawable) anim_image.getBackground();
        mediaPlayer = new MediaPlayer();
        GetIntent();
        // Built before SetBtnClick so the row listeners have a full array to loop over.
        checkBoxes = new CheckBox[]{
                radioBtnYue, radio_btn_weixin, radio_btn_zhifubao, radio_btn_yinlian
        };
        SetBtnClick();

    }

    @SuppressLint("SetTextI18n")
    private void GetIntent() {
        FindHomeBean.DataBean.ResultBean resultBean = (FindHomeBean.DataBean.ResultBean) getIntent().getSerializableExtra("findhomebean");
        position = getIntent().getStringExtra("position");
        MineCollectionBean.DataBean.ResultBean collectionBean = (MineCollectionBean.DataBean.ResultBean) getIntent().getSerializableExtra("collectoin");
        MineOrderStaticBean.DataBean.ResultBean waitbean = (MineOrderStaticBean.DataBean.ResultBean) getIntent().getSerializableExtra("waitbean");
        if (waitbean != null) {
            video_path = waitbean.getVideo_file_id();
            id1 = waitbean.getVideo_file_id();
            downloadingPath = waitbean.getDownload_path();
        }
        if (collectionBean != null) {
            // Prefixing "" turns the numeric file id into a String.
            video_path = "" + collectionBean.getVideo_vo().getVideo_file_id();
            id1 = "" + collectionBean.getVideo_vo().getVideo_file_id();
            downloadingPath = collectionBean.getVideo_vo().getDownload_path();
        }
        if (resultBean != null) {
            downloadingPath = resultBean.getDownload_path();
            video_path = "" + resultBean.getVideo_file_id();
            rate_seel = resultBean.getRate_seek();
            tempo_seel = resultBean.getTempo_seek();
            pitch_seel = resultBean.getPitch_seek();
            id1 = "" + resultBean.getVideo_file_id();
        }
        if (waitbean != null) {
            rate_seel = waitbean.getRate_seek();
            tempo_seel = waitbean.getTempo_seek();
            pitch_seel = waitbean.getPitch_seek();
            text_name.setText("" + waitbean.getNick_name());
            text_detail.setText("" + waitbean.getVideo_detail());
            id = Integer.parseInt(waitbean.getVideo_id());
            // Example: "0.00" marks the item free; "5.00" keeps the tier group visible and
            // requires a tier.
            flagPrice = waitbean.getVideo_amount().equals("0.00");
            if (flagPrice) {
                rg_sex.setVisibility(View.GONE);
                free_rdio_btn.setVisibility(View.VISIBLE);
            }

        }
        if (resultBean != null) {
            text_name.setText("" + resultBean.getNick_name());
            text_detail.setText("" + resultBean.getDetail());
            id = (int) resultBean.getId();
            flagPrice = resultBean.getAmount().equals("0.00");
            if (flagPrice) {
                rg_sex.setVisibility(View.GONE);
                free_rdio_btn.setVisibility(View.VISIBLE);
            }
        } else if (collectionBean != null) {
            pitch_seel = collectionBean.getVideo_vo().getPitch_seek();
            rate_seel = collectionBean.getVideo_vo().getRate_seek();
            tempo_seel = collectionBean.getVideo_vo().getTempo_seek();
            id = (int) collectionBean.getVideo_vo().getId();
            text_name.setText("" + collectionBean.getVideo_vo().getNick_name());
            text_detail.setText("" + collectionBean.getVideo_vo().getDetail());
            flagPrice = collectionBean.getVideo_vo().getAmount().equals("0.00");
            if (flagPrice) {
                rg_sex.setVisibility(View.GONE);
                free_rdio_btn.setVisibility(View.VISIBLE);
            }
        }
    }


    private void SetBtnClick() {
        // Each row selects its own checkbox and clears the other three, so at most one method is
        // checked.
        balance_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SetClickChecked(0);
            }
        });
        wechat_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SetClickChecked(1);
            }
        });
        back_image_pay_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        alipay_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SetClickChecked(2);
            }
        });
        union_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SetClickChecked(3);
            }
        });
        // The checks run in a fixed order: the price type is read first, then a payment method is
        // required, then the protocol box; only when both pass is the order created.
        btn_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String priceType = GetRadioButton();
                check = GetSelectCheck();
                if (check == null) {
                    ToastUtil.showShortToast(PurchasePayActivity.this, "请选择支付方式");
                } else {
                    if (!protocol_check.isChecked()) {
                        ToastUtil.showShortToast(PurchasePayActivity.this, "请您同意用户协议");
                    } else {
                        AddOrder(check, priceType);
                    }
                }
            }
        });
        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent2 = new Intent(PurchasePayActivity.this, UserProtocolActivity.class);
                intent2.putExtra("id", "protocol");
                startActivity(intent2);
            }
        });
        // 隐私协议
        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent2 = new Intent(PurchasePayActivity.this, UserProtocolActivity.class);
                intent2.putExtra("id", "protection");
                startActivity(intent2);
            }
        });
        image_start_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // All three seeks equal to 1 means the unmodified file, which is streamed without
                // downloading.
                if (pitch_seel == 1 && rate_seel == 1 && tempo_seel == 1) {
                    StartVoice();
                } else { // 发音包下载
                    // The first tap starts the downloaded preview and a later tap, while the flag
                    // is false, stops it.
                    if (downVoiceFalg) {
                        drawable.start();
                        downVoiceFalg = false;
                        // Stops and drops any earlier SoundStreamAudioPlayer before a new one is
                        // created.
                        StopVoiceDown();
                        Log.e(TAG, "onPageSelected: 下载" + id);
                        // Example: id1 "42" gives DOWN_PATH_CHALLENGE_VIDEO + "/42.mp3".
                        String name = "/" + id1 + ".mp3";
                        File file = new File(DOWN_PATH_CHALLENGE_VIDEO + name);
                        if (!file.exists()) {
                            String apiNet = ApiServiseNet.GetApiNet();
                            // id1 must be numeric text here, or parseInt throws.
                            int intDegree = Integer.parseInt(id1);
                            DownLoadingVideo(pitch_seel, tempo_seel, rate_seel, apiNet + downloadingPath, intDegree, drawable);
                        } else {// 如果存在的话，就播放啦
                            Log.e(TAG, "onPageSelected: 已经下载" + id1);
                            long pitch = pitch_seel;
                            long temp0 = tempo_seel;
                            long rate = rate_seel;
                            int intDegree = Integer.parseInt(id1);
                            // The int seeks are widened to long to match StartDownVoice's
                            // parameters.
                            StartDownVoice(pitch, temp0, rate, intDegree, drawable);
                        }
                    } else { // 如果需要停止的话
                        // selectDrawable(0) puts the animation back on its first frame after
                        // stopping.
                        drawable.stop();
                        drawable.selectDrawable(0);
                        Log.e(TAG, "StopVoiceDown: ");
                        StopVoiceDown();
                    }
                }
            }
        });
    }

    /**
     * 下载后的语音文件播放
     *
     * @param pitch
     * @param temp0
     * @param rate
     */
    private void StartDownVoice(long pitch, long temp0, long rate, int id, AnimationDrawable drawable) {
        Log.e(TAG, "pitch_seek: " + pitch);
        String name = "/" + id + ".mp3";
        try {
            // 第三个参数是 节奏， 第四个是音调
            player = new SoundStreamAudioPlayer(0, DOWN_PATH_CHALLENGE_VIDEO + name, temp0, pitch);
            player.setRate(rate);
            new Thread(player).start();
            player.start();
            downVoiceFalg = false;
            player.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int milisecond, double timeSec, long samplePos) {
                }

                @Override
                public void onTrackEnd(int milisecond) {
                    Log.e(TAG, "onTrackEnd: " + milisecond);
                    downVoiceFalg = true;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onExceptionThrown(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            final String excMsg = e.getMessage();
            Toast.makeText(PurchasePayActivity.this, excMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Can be called repeatedly: with no player it only resets the flag, and exceptions from stop()
     * are printed, not rethrown.
     */
    private void StopVoiceDown() {
        try {
            downVoiceFalg = true;
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the file, then plays it by video_id, so playback depends on StartDownVoice finding
     * DOWN_PATH_CHALLENGE_VIDEO/<video_id>.mp3. Failures show a long centered toast with the error
     * text.
     */
    public void DownLoadingVideo(int Pitch_seek, int Tempo_seek, int Rate_seek, String url, int video_id, AnimationDrawable drawable) {
        new DownloadUtil().DownLoadFile(url, video_id, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String localPath) {
                // A stop tap or onDestroy meanwhile has set the flag back to true.
                if (downVoiceFalg) return;
                StartDownVoice(Pitch_seek, Tempo_seek, Rate_seek, video_id, drawable);
            }

            @Override
            public void onFailure(String erroInfo) {
                ToastUtil.showLongToastCenter("文件解析失败" + erroInfo);
            }
        });
    }

    /**
     * Example: id 2 leaves only the Alipay box checked and clears indexes 0, 1 and 3.
     */
    private void SetClickChecked(int id) {
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i == id) {
                checkBoxes[id].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
    }

    /**
     * Checked in the order Alipay, balance, WeChat, UnionPay; the returned label is the payWay
     * sent to the presenter, and null means nothing is selected.
     */
    private String GetSelectCheck() {
        if (radio_btn_zhifubao.isChecked()) {
            return "支付宝支付";
        } else if (radioBtnYue.isChecked()) {
            return "余额支付";
        } else if (radio_btn_weixin.isChecked()) {
            return "微信支付";
        } else if (radio_btn_yinlian.isChecked()) {
            return "银联支付";
        }
        return null;
    }

    /**
     * Maps the checked tier to a price type, for example rb_FeMale sets flag[1], which gives "1"
     * and then "NINE_Y_THIRTY_D". With no tier checked the result is an empty string.
     */
    private String GetRadioButton() {
        if (flagPrice) {
            return "FREE";
        } else {
            flag = new boolean[]{false, false, false};
            switch (rg_sex.getCheckedRadioButtonId()) {
                case R.id.rb_Male:
                    flag[0] = true;
                    break;
                case R.id.rb_FeMale:
                    flag[1] = true;
                    break;
                case R.id.rb_Three:
                    flag[2] = true;
                    break;
                default:
            }
            String ObType = "";
            // Keeps the index of the last true slot; only one slot can be true after the switch
            // above.
            for (int i = 0; i < flag.length; i++) {
                if (flag[i]) {
                    ObType = "" + i;
                }
            }
            switch (ObType) {
                case "0":
                    ObType = "FIVE_Y_SEVEN_D";
                    break;
                case "1":
                    ObType = "NINE_Y_THIRTY_D";
                    break;
                case "2":
                    ObType = "THIRTEEN_Y_NINETY_D";
                    break;
                default:
            }
            return ObType;
        }
    }

    /**
     * Shows the loading dialog first; the result arrives in AddOrderSuccess or AddOrderError.
     */
    private void AddOrder(String payWay, String priceType) {
        dialog.show();
        presenter.SetAddOrder(payWay, priceType, id + "");
    }

    private void SubmitPay(String orderId, String payWay) {
        presenter.SetSubmitPay(orderId, payWay);
    }


    /**
     * A new file id resets the player, sets the stream URL and prepares it asynchronously.
     * voiceFlag is set to false beforehand so onPrepared starts playback. A tap during preparation
     * takes the toggle branch, which sets voiceFlag to true, so onPrepared then does not start.
     * Later taps on the same file pause and resume.
     */
    public void StartVoice() {
        if (!Identification.equals(video_path)) {
            Identification = video_path;
            try {
                mediaPlayer.reset();
                String url = ApiServiseNet.GetApiAudio() + "mp3?file_id=" + video_path;
                mediaPlayer.setDataSource(url);
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    Log.e(TAG, "getDuration: " + mediaPlayer.getDuration());
                    if (!voiceFlag) {
                        drawable.start();
                        mediaPlayer.start();
                    }
                });
                // Clearing Identification makes the next tap prepare again; returning true marks
                // the error as handled by this listener.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Identification = "";
                    voiceFlag = true;
                    return true;
                });
                voiceFlag = false;
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                Identification = "";
                voiceFlag = true;
            }
            return;
        }
        // Same file already prepared: toggle between playing and paused.
        if (voiceFlag) {
            voiceFlag = false;
            if (!mediaPlayer.isPlaying()) {
                drawable.start();
                this.mediaPlayer.start();
            }
        } else {
            voiceFlag = true;
            if (mediaPlayer.isPlaying()) {
                drawable.stop();
                // Stopping without selectDrawable(0) leaves the animation on its current frame
                // while paused.
                this.mediaPlayer.pause();
            }

        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_purchse_pay;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        // Releases both players; StopVoiceDown sets downVoiceFalg to true, which a later download
        // callback checks before playing.
        StopVoiceDown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // 下单成功
    @Override
    public void AddOrderSuccess(AddOrderBean addOrderBean) {
        // Success is judged by the message text "操作成功", not a status code; the data is used as the
        // order id and paid with the method saved in check.
        if ("操作成功".equals(addOrderBean.getMsg())) {
            Log.e(TAG, "AddOrderSuccess: " + addOrderBean.getData());
            SubmitPay(String.valueOf(addOrderBean.getData()), check);
        } else {
            dialog.dismiss();
            ToastUtil.showShortToast(this, addOrderBean.getMsg());
        }
    }

    @Override
    public void AddOrderError(String error) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, error);
        FinishLoginActivityUtils.Finish(this, error);
        Log.e(TAG, "onError: " + error);
    }

    @Override
    public void SubmitPayError(String error) {
        dialog.dismiss();
        Log.e(TAG, "onError: " + error);
        ToastUtil.showLongToastCenter(error);
        FinishLoginActivityUtils.Finish(this, error);
    }

    /**
     * A success message with data "success" means payment is complete. Any other data is passed to
     * PayClick as an Alipay order string, whichever method was chosen.
     */
    @Override
    public void SubmitPaySuccess(PurchasePayBean purchasePayBean) {
        dialog.dismiss();
        if ("操作成功".equals(purchasePayBean.getMsg())) {
            if (purchasePayBean.getData().equals("success")) {
                ToastUtil.showShortToast(this, "支付成功");
                if (position != null) {
                    // Message format is "positionpay," plus the position, for example
                    // "positionpay,3".
                    EventBus.getDefault().post("positionpay," + position);
                }
                finish();
            } else {
                Log.e(TAG, "SubmitPaySuccess: 支付宝支付");
                String sign = purchasePayBean.getData();
                Log.e(TAG, "sign: " + sign);
                PayClick(purchasePayBean.getData());
            }
        } else {
            ToastUtil.showShortToast(this, purchasePayBean.getMsg());
        }
    }

    @Override
    public void StatisticsSuccess(LoginBean loginBean) {
        Log.e("ContentValues", "onNext: " + loginBean.getMsg());
    }

    @Override
    public void StatisticsError(String error) {
        FinishLoginActivityUtils.Finish(this, error);
        Log.e("ContentValues", "onError: " + error);
    }

    /**
     * Created on the main thread at field initialization, so handleMessage runs there and can show
     * toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only result status "9000" counts as paid; anything else shows a failure
                    // toast that includes the PayResult.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastUtil.showShortToast(PurchasePayActivity.this, "支付成功");
                        if (position != null) {
                            EventBus.getDefault().post("positionpay," + position);
                        }
                        finish();
                    } else {
                        ToastUtil.showShortToast(PurchasePayActivity.this, "支付失败" + payResult);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the payment flow returns, so it runs on a new thread. The result map is
     * sent to mHandler as message what=1 for handling on the main thread.
     */
    public void PayClick(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchasePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }
}
