package com.ixmerex.deersound.net;

import com.ixmerex.deersound.bean.AdShowBean;
import com.ixmerex.deersound.bean.AddOrderBean;
import com.ixmerex.deersound.bean.AppVoiceInfoBean;
import com.ixmerex.deersound.bean.ApplicationAudioBean;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.bean.CommemorateBean;
import com.ixmerex.deersound.bean.DeleteClockBean;
import com.ixmerex.deersound.bean.DrinkClockBean;
import com.ixmerex.deersound.bean.DrinkItemBean;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.bean.GetClockBean;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.bean.ItemClockBean;
import com.ixmerex.deersound.bean.MineCollectionBean;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.bean.MineVoicePayBean;
import com.ixmerex.deersound.bean.MineWalletBean;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.bean.ReceivedaRewardBean;
import com.ixmerex.deersound.bean.RecordedVideoBean;
import com.ixmerex.deersound.bean.UpdateClockBean;
import com.ixmerex.deersound.bean.UpdateDrinkBean;
import com.ixmerex.deersound.bean.UpdateUserInfoBean;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.bean.WithDrawBean;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/*
OkHttp提供的全局访问的方法合集
 */
public interface ApiServer {
   /*注册用户*/
    @POST("regist")
    Observable<RegisterBean> RegisterUser(@Query("code") String code, @Body RequestBody body);

    /*账号密码登录*/
    @POST("auth/form")
    Observable<LoginBean> GetLogin(@Body RequestBody body);

    /*获取手机验证码*/
    @GET("sms/login_code")
    Observable<RegisterBean> GetRegisterPhone(@QueryMap Map<String, String> map);

    /*登录接口*/
    @POST("/auth/mobile")
    Observable<DynameicLoginBean> SetDynamicLogin(@Query("code") String code, @Body RequestBody body);


    /*首页banner轮播图*/
    @GET("/front/banner")
    Observable<BannerBean> GetBanners(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);


    /*修改密码*/
    @POST("/reset_password")
    Observable<LoginBean> ChangePassword(@Query("code") String code, @Body RequestBody body);


    /* 获取用户的信息 */
    @GET("/front/user/info")
    Observable<UserInfoBean> GetUserInfo(@Header("Authorization") String authorization);

    /* 修改用户信息 */
    @PUT("/front/user/completion")
    Observable<UpdateUserInfoBean> UpdateUserInfo(@Header("Authorization") String authorization, @Body RequestBody body);

    /*获取钱包的数据*/
    @GET("/front/user_belongings")
    Observable<MineWalletBean> GetWalletNumber(@Header("Authorization") String authorization);

    /*钱包充值接口*/
    @PUT("/front/user_belongings/add")
    Observable<LoginBean> WalletRecharge(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*获取的推送ID*/
    @PUT("/front/user/bind_register")
    Observable<LoginBean> RegisterId(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*提现账号设置*/
    @POST("/front/withdraw/add")
    Observable<LoginBean> GetSetWithdraw(@Header("Authorization") String authorization, @Body RequestBody body);

    /*提现记录*/
    @GET("/front/withdraw")
    Observable<WithDrawBean> GetWithDraw(@Header("Authorization") String authorization, @QueryMap HashMap<String, String> map);

    /*添加声音*/
    @POST("/front/video/add")
    Observable<LoginBean> AddVideos(@Header("Authorization") String authorization, @Body RequestBody body);

    /*注册图片上传*/
    @Multipart
    @POST("/image")
    Observable<PostUploadBean> PostImages(@Header("Authorization") String authorization, @Part("description") RequestBody description,
                                          @Part MultipartBody.Part file);

    /*文件信息上传*/
    @Multipart
    @POST("/mp3")
    Observable<PostUploadBean> PostFile(@Header("Authorization") String authorization, @Part("description") RequestBody description,
                                        @Part MultipartBody.Part file);

    /*删去视频*/
    @DELETE("/video_store/{id}")
    Observable<LoginBean> DeleteMineVoiceRelease(@Header("Authorization") String authorization, @Path("id") String id);

    /*获取录制声音*/
    @GET("/front/video/mine")
    Observable<RecordedVideoBean> GetRecorded(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*删除录制的视频*/
    @DELETE("/front/video/{id}")
    Observable<LoginBean> DeleteMineVoiceReady(@Header("Authorization") String authorization, @Path("id") String id);

    /*支付的我的记录*/
    @GET("/front/order/video")
    Observable<MineVoicePayBean> GetMinePay(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*购买*/
    @PUT("/front/order/pay")
    Observable<PurchasePayBean> SubmitPay(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*悬赏广场*/
    @GET("/front/video")
    Observable<FindHomeBean> GetFindHomeNet(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*首页播报广告*/
    @GET("/front/startup")
    Observable<AdShowBean> GetAdNetWork(@QueryMap Map<String, String> map);

    /*悬赏广场*/
    @GET("/front/video/task")
    Observable<ApplicationAudioBean> ApplicationAudio(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*购买支付接口*/
    @POST("/front/order")
    Observable<AddOrderBean> AddOrder(@Header("Authorization") String authorization, @Body RequestBody body);

    /*我的订单详情*/
    @GET("/front/order")
    Observable<MineOrderStaticBean> GetOrderDataWaitPay(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*我的视频*/
    @GET("/video_store")
    Observable<MineSyPayBean> GetMineVoice(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*我的悬赏详情*/
    @GET("/video_store")
    Observable<OfferaRewardBean> GetMineWaredVoice(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*提交悬赏*/
    @POST("/front/task/add")
    Observable<PurchasePayBean> ReleaseAndPay(@Header("Authorization")String authorization, @Body RequestBody body);

    /*发现精选*/
    @GET("/front/task")
    Observable<OfferRewardPopularBean> ReleasePopular(@Header("Authorization")String authorization,@QueryMap Map<String, String> map);

    /*绑定设备*/
    @PUT("/front/task/bind")
    Observable<LoginBean> AudioBangding(@Header("Authorization")String authorization,@Body RequestBody body);

    /*悬赏录制接口*/
    @POST("/front/video/add")
    Observable<LoginBean> SubmitAReward(@Header("Authorization")String authorization,@Body RequestBody body);

    /*悬赏中的数据*/
    @GET("/front/task/mine")
    Observable<HaveInHandBean> GetHaveInHand(@Header("Authorization")String authorization,@QueryMap Map<String, String> map);

    /*删除悬赏中的item*/
    @DELETE("/front/task/{id}")
    Observable<LoginBean> DeleteMinewardFinish(@Header("Authorization") String authorization, @Path("id") String id);

    /*获取声音详情*/
    @GET("/front/video/{id}")
    Observable<AppVoiceInfoBean> GetVoiceInfo(@Header("Authorization") String authorization, @Path("id") String id);

    /*获取我的收藏*/
    @GET("/front/collection")
    Observable<MineCollectionBean> MineCollection(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*音频收藏+1*/
    @PUT("/front/collection/count")
    Observable<LoginBean> AddCollection(@Header("Authorization") String authorization, @Body RequestBody body);


    /*创建闹钟*/
    @POST("/front/dayclock")
    Observable<CommemorateBean> CreateClock(@Header("Authorization")String authorization, @Body RequestBody body);

    /*闹钟列表*/
    @GET("/front/dayclock/info")
    Observable<GetClockBean> GetUserClock(@Header("Authorization") String authorization);

    /*编辑闹钟*/
    @POST("/front/dayclock/update")
    Observable<UpdateClockBean> UpdateClock(@Header("Authorization") String authorization, @Body RequestBody body);

    /*删除闹钟*/
    @DELETE("/front/dayclock/{id}")
    Observable<DeleteClockBean> DeleteClock(@Header("Authorization") String authorization, @Path("id") String id);

    /*获取闹钟item*/
    @GET("/front/dayclock/{id}")
    Observable<ItemClockBean> ItemClock(@Header("Authorization") String authorization, @Path("id") String id);

    /*取消抢单*/
    @PUT("/front/accept_task/cancel/{task_id}")
    Observable<LoginBean> CannelGrabTheOrder(@Header("Authorization") String authorization, @Path("task_id") String id);
    /*抢单领悬赏*/
    @POST("/front/accept_task")
    Observable<LoginBean> RewardGrabTheOrder(@Header("Authorization") String authorization, @Body RequestBody body);

    /*获取领悬赏数据*/
    @GET("/front/accept_task")
    Observable<ReceivedaRewardBean> GetReceivedaReward(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);
    /*获取正在进行中的数据*/
    @GET("/front/accept_task")
    Observable<ProcessingDataBean> GetProcessingData(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /*删除收藏的Item*/
    @DELETE("/front/collection/{id}")
    Observable<LoginBean> DeleteCollection(@Header("Authorization") String authorization, @Path("id") String id);

    /*添加一个收藏接口*/
    @POST("/front/collection")
    Observable<LoginBean> AddMineCollection(@Header("Authorization") String authorization,@Body RequestBody body);
    /*音频收藏-1*/
    @PUT("/front/collection/subtract")
    Observable<LoginBean> LessCollection(@Header("Authorization") String authorization,@Body RequestBody body);

    /*取消收藏*/
    @DELETE("/front/collection/delete/{videoId}")
    Observable<LoginBean> DeleteShou(@Header("Authorization") String authorization, @Path("videoId") String id);

    /*添加饮水闹钟*/
    @POST("/front/drinkclock")
    Observable<DrinkClockBean> CreateDrinkClock(@Header("Authorization")String authorization, @Body RequestBody body);

    /*获取饮水闹钟*/
    @GET("/front/drinkclock/info")
    Observable<DrinkItemBean> GetItemDrinkClock(@Header("Authorization")String authorization);

    /*删除饮水闹钟*/
    @DELETE("/front/drinkclock/{id}")
    Observable<DrinkItemBean> DeleteDrinkClock(@Header("Authorization")String authorization,@Path("id") String id);

    /*跟新饮水闹钟的*/
    @POST("/front/drinkclock/update")
    Observable<UpdateDrinkBean> UpdateDrinkClock(@Header("Authorization")String authorization,@Body RequestBody body);

}
