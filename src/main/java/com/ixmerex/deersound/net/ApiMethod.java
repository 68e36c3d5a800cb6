/*
 * Static wrappers that pick one of Api's two ApiServer instances, call the matching endpoint and
 * subscribe the caller's observer. Each request runs on RxJava's io scheduler and delivers its
 * result on the Android main thread, so observers may update views directly. Most calls use
 * instance 2, whose client adds the saved cookie header. Login, phone registration, audio
 * application and binding, withdrawal, ads, collection deletion and voice info use instance 1. The
 * Observables are raw types, so the compiler does not check the endpoint's element type against
 * the observer's type; keep them matched by hand.
 */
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public class ApiMethod {

    /**
     * Subscribing starts the request at once. subscribeOn moves the network call off the caller's
     * thread, and observeOn posts onNext, onError and onComplete back to the main thread.
     * Observables from the Retrofit RxJava2 adapter are cold, so nothing is sent until this
     * subscribe runs.
     */
    private static void ApiSubscribe(Observable ob, Observer ob2) {
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ob2);
    }

    /**
     * Login goes through instance 1, so its client carries SavaSesstionIntercepter instead of the
     * stored-cookie interceptor; no cookie argument is taken.
     */
    public static void SetLogin(Observer<LoginBean> observer, RequestBody LoginInfoMap) {
        Observable observable = Api.getInstance(1).GetLogin(LoginInfoMap);
        ApiSubscribe(observable, observer);
    }

    public static void SetRegisterPhone(Observer<RegisterBean> observer,
                                        Map<String, String> RegisterPhone) {
        // Phone registration also uses instance 1 and sends the map's entries to GetRegisterPhone
        // without a cookie.
        Observable observable =
                Api.getInstance(1).GetRegisterPhone(RegisterPhone);
        ApiSubscribe(observable, observer);
    }

    public static void SetRegisterUser(Observer<RegisterBean> observer, String cookie,
                                       RequestBody RegisterUser) {
        // The cookie string is passed to the endpoint as an argument, in addition to the Cookie
        // header that instance 2's interceptor adds when a code is saved.
        Observable observable = Api.getInstance(2).RegisterUser(cookie, RegisterUser);
        ApiSubscribe(observable, observer);
    }

    public static void SetDynamicLogin(MyObserver<DynameicLoginBean> observer, String cookie,
                                       RequestBody DynamicLogin) {
        // Takes a MyObserver, which ApiSubscribe accepts because it is an Observer.
        Observable observable = Api.getInstance(2).SetDynamicLogin(cookie, DynamicLogin);
        ApiSubscribe(observable, observer);
    }

    public static void GetFindHomeNet(MyObserver<FindHomeBean> observer, String cookie,
                                      Map<String, String> FindHomeNet) {
        // The home feed query map goes to GetFindHomeNet as it is.
        Observable observable = Api.getInstance(2).GetFindHomeNet(cookie, FindHomeNet);
        ApiSubscribe(observable, observer);
    }

    public static void PostImages(MyObserver<PostUploadBean> observer, String cookie,
                                  RequestBody description, @Part MultipartBody.Part file) {
        // Sends one multipart file part with a description body; the reply is a PostUploadBean.
        Observable observable = Api.getInstance(2).PostImages(cookie, description, file);
        ApiSubscribe(observable, observer);
    }

    public static void PostFile(MyObserver<PostUploadBean> observer, String cookie,
                                RequestBody description, @Part MultipartBody.Part file) {
        // Same arguments and reply type as PostImages, but calls the PostFile endpoint.
        Observable observable = Api.getInstance(2).PostFile(cookie, description, file);
        ApiSubscribe(observable, observer);
    }

    public static void AddVideos(MyObserver<LoginBean> observer, String cookie, RequestBody AddVideo) {
        Observable observable = Api.getInstance(2).AddVideos(cookie, AddVideo);
        ApiSubscribe(observable, observer);
    }

    public static void GetBanners(MyObserver<BannerBean> observer, String cookie,
                                  Map<String, String> Banners) {
        // The banner query map is sent unchanged along with the cookie.
        Observable observable = Api.getInstance(2).GetBanners(cookie, Banners);
        ApiSubscribe(observable, observer);
    }

    public static void ReleaseAndPay(MyObserver<PurchasePayBean> observer, String cookie,
                                     RequestBody ReleaseAndPay) {
        // Releasing and paying returns a PurchasePayBean, the same type that SubmitPay yields.
        Observable observable = Api.getInstance(2).ReleaseAndPay(cookie, ReleaseAndPay);
        ApiSubscribe(observable, observer);
    }

    public static void ReleasePopular(Observer<OfferRewardPopularBean> observer, String cookie,
                                      Map<String, String> ReleasePopular) {
        // Takes a plain Observer for the popular-reward list, unlike the MyObserver wrappers
        // above.
        Observable observable = Api.getInstance(2).ReleasePopular(cookie, ReleasePopular);
        ApiSubscribe(observable, observer);
    }

    public static void MineCollection(Observer<MineCollectionBean> observer, String cookie,
                                      Map<String, String> MineCollection) {
        Observable observable = Api.getInstance(2).MineCollection(cookie, MineCollection);
        ApiSubscribe(observable, observer);
    }

    public static void AddMineCollection(Observer<LoginBean> observer, String cookie,
                                         RequestBody AddMineCollection) {
        // Adds a collection entry from a request body; the reply is a LoginBean, as with most
        // write calls here.
        Observable observable = Api.getInstance(2).AddMineCollection(cookie, AddMineCollection);
        ApiSubscribe(observable, observer);
    }

    public static void DeleteCollection(Observer<LoginBean> observer, String collectionId,
                                        String cookie) {
        // The argument order is id first, then cookie, as in the ApiServer method. Both are
        // Strings, so swapped arguments would still compile.
        Observable observable = Api.getInstance(2).DeleteCollection(collectionId, cookie);
        ApiSubscribe(observable, observer);
    }

    public static void SubmitAReward(Observer<LoginBean> observer, String cookie,
                                     RequestBody Property) {
        // Reward submission; SoundRecordingModel's SetSubmitARewardCallBack receives the same
        // LoginBean type.
        Observable observable = Api.getInstance(2).SubmitAReward(cookie, Property);
        ApiSubscribe(observable, observer);
    }

    public static void RewardGrabTheOrder(Observer<LoginBean> observer, String cookie,
                                          RequestBody Property) {
        Observable observable = Api.getInstance(2).RewardGrabTheOrder(cookie, Property);
        ApiSubscribe(observable, observer);
    }

    public static void GetUserInfo(Observer<UserInfoBean> observer, String cookie) {
        // Only the cookie is sent; the reply is a UserInfoBean.
        Observable observable = Api.getInstance(2).GetUserInfo(cookie);
        ApiSubscribe(observable, observer);
    }

    public static void UpdateUserInfo(Observer<UpdateUserInfoBean> observer, String cookie,
                                      RequestBody UpdateUser) {
        // The profile changes travel in the request body, and the reply is an UpdateUserInfoBean.
        Observable observable = Api.getInstance(2).UpdateUserInfo(cookie, UpdateUser);
        ApiSubscribe(observable, observer);
    }

    public static void GetMinePay(Observer<MineVoicePayBean> observer, String cookie,
                                  Map<String, String> type) {
        Observable observable = Api.getInstance(2).GetMinePay(cookie, type);
        ApiSubscribe(observable, observer);
    }

    public static void AddOrder(Observer<AddOrderBean> observer, String cookie,
                                RequestBody AddOrder) {
        // Creates an order; the AddOrderBean reply is separate from the payment step in SubmitPay.
        Observable observable = Api.getInstance(2).AddOrder(cookie, AddOrder);
        ApiSubscribe(observable, observer);
    }

    public static void SubmitPay(Observer<PurchasePayBean> observer, String cookie,
                                 Map<String, String> Pay) {
        // Payment parameters go as a string map, not a request body.
        Observable observable = Api.getInstance(2).SubmitPay(cookie, Pay);
        ApiSubscribe(observable, observer);
    }

    public static void GetRecorded(Observer<RecordedVideoBean> observer, String cookie,
                                   Map<String, String> ParameterMap) {
        // The recorded, in-progress, processing and wait-pay queries below all send a string map
        // with the cookie and differ only in endpoint and bean.
        Observable observable = Api.getInstance(2).GetRecorded(cookie, ParameterMap);
        ApiSubscribe(observable, observer);
    }

    public static void GetHaveInHand(Observer<HaveInHandBean> observer, String cookie,
                                     Map<String, String> Parameter) {
        Observable observable = Api.getInstance(2).GetHaveInHand(cookie, Parameter);
        ApiSubscribe(observable, observer);
    }

    public static void GetProcessingData(Observer<ProcessingDataBean> observer, String cookie,
                                          Map<String, String> ParameterMap) {
        Observable observable = Api.getInstance(2).GetProcessingData(cookie, ParameterMap);
        ApiSubscribe(observable, observer);
    }

    public static void GetOrderDataWaitPay(Observer<MineOrderStaticBean> observer, String cookie,
                                                Map<String, String> ParameterMap) {
        Observable observable = Api.getInstance(2).GetOrderDataWaitPay(cookie, ParameterMap);
        ApiSubscribe(observable, observer);
    }

    public static void CannelGrabTheOrder(Observer<LoginBean> observer, String OrderId,
                                          String token) {
        // The order id comes before the token, the same order as DeleteCollection.
        Observable observable = Api.getInstance(2).CannelGrabTheOrder(OrderId, token);
        ApiSubscribe(observable, observer);
    }

    public static void GetWalletNumber(Observer<MineWalletBean> observer, String token) {
        // The token is the only thing sent; the reply is a MineWalletBean.
        Observable observable = Api.getInstance(2).GetWalletNumber(token);
        ApiSubscribe(observable, observer);
    }

    public static void WalletRecharge(Observer<LoginBean> observer, String token,
                                      Map<String, String> parameters) {
        // Recharge takes its parameters as a map with the token.
        Observable observable = Api.getInstance(2).WalletRecharge(token, parameters);
        ApiSubscribe(observable, observer);
    }

    public static void ApplicationAudio(Observer<ApplicationAudioBean> observer, String cookie,
                                        Map<String, String> ApplicationAudio) {
        // Audio application and audio binding use instance 1 even though they take a cookie
        // argument.
        Observable observable = Api.getInstance(1).ApplicationAudio(cookie, ApplicationAudio);
        ApiSubscribe(observable, observer);
    }

    public static void AudioBangding(Observer<LoginBean> observer, String cookie,
                                     RequestBody ApplicationAudio) {
        Observable observable = Api.getInstance(1).AudioBangding(cookie, ApplicationAudio);
        ApiSubscribe(observable, observer);
    }

    public static void ChangePassword(Observer<LoginBean> observer, String cookie,
                                      RequestBody ApplicationAudio) {
        // Password change goes back to instance 2.
        Observable observable = Api.getInstance(2).ChangePassword(cookie, ApplicationAudio);
        ApiSubscribe(observable, observer);
    }

    public static void AddCollection(Observer<LoginBean> observer, String cookie,
                                     RequestBody UserCollect) {
        // AddCollection and LessCollection share the same body-based shape and differ only in
        // endpoint.
        Observable observable = Api.getInstance(2).AddCollection(cookie, UserCollect);
        ApiSubscribe(observable, observer);
    }

    public static void LessCollection(Observer<LoginBean> observer, String cookie,
                                      RequestBody UserCollect) {
        Observable observable = Api.getInstance(2).LessCollection(cookie, UserCollect);
        ApiSubscribe(observable, observer);
    }

    public static void GetMineVoice(Observer<MineSyPayBean> observer, String cookie,
                                    Map<String, String> Name) {
        Observable observable = Api.getInstance(2).GetMineVoice(cookie, Name);
        ApiSubscribe(observable, observer);
    }

    public static void GetMineWaredVoice(Observer<OfferaRewardBean> observer, String cookie,
                                         Map<String, String> Name) {
        Observable observable = Api.getInstance(2).GetMineWaredVoice(cookie, Name);
        ApiSubscribe(observable, observer);
    }

    public static void GetReceivedaReward(Observer<ReceivedaRewardBean> observer, String cookie,
                                          Map<String, String> Name) {
        Observable observable = Api.getInstance(2).GetReceivedaReward(cookie, Name);
        ApiSubscribe(observable, observer);
    }

    public static void RegisterId(Observer<LoginBean> observer, String cookie,
                                  @QueryMap Map<String, String> Name) {
        // The map is forwarded unchanged to RegisterId on instance 2.
        Observable observable = Api.getInstance(2).RegisterId(cookie, Name);
        ApiSubscribe(observable, observer);
    }

    public static void DeleteMineVoiceReady(Observer<LoginBean> observer, String cookie,
                                            String Id) {
        // The three delete calls here take the cookie before the id, the reverse of
        // DeleteCollection.
        Observable observable = Api.getInstance(2).DeleteMineVoiceReady(cookie, Id);
        ApiSubscribe(observable, observer);
    }

    public static void DeleteMineVoiceRelease(Observer<LoginBean> observer, String cookie,
                                              String Id) {
        Observable observable = Api.getInstance(2).DeleteMineVoiceRelease(cookie, Id);
        ApiSubscribe(observable, observer);
    }

    public static void DeleteMinewardFinish(Observer<LoginBean> observer, String cookie,
                                            String Id) {
        Observable observable = Api.getInstance(2).DeleteMinewardFinish(cookie, Id);
        ApiSubscribe(observable, observer);
    }

    public static void SetWithdraw(Observer<LoginBean> observer,String cookie,
                                     RequestBody Withdraw) {
        // Withdrawal on instance 1 calls GetSetWithdraw with a body. Do not confuse it with
        // GetWithDraw below, which sends a map and returns a WithDrawBean.
        Observable observable = Api.getInstance(1).GetSetWithdraw(cookie,Withdraw);
        ApiSubscribe(observable, observer);
    }

    public static void GetAdNetWork(Observer<AdShowBean> observer,
                                    Map map) {
        // The raw Map is passed without type checks, and no token or cookie argument is sent.
        Observable observable = Api.getInstance(1).GetAdNetWork(
                map);
        ApiSubscribe(observable, observer);
    }

    public static void GetWithDraw(Observer<WithDrawBean> observer,
                                    String token,HashMap map) {
        // The token comes first, then a raw HashMap of values.
        Observable observable = Api.getInstance(1).GetWithDraw(
                token,map);
        ApiSubscribe(observable, observer);
    }

    /*删除我的收藏*/
    public static void DeleteShou(Observer<LoginBean> observer,
                                   String collectId,String token) {
        // Instance 1, with the collect id before the token, unlike the instance-2 collection calls
        // above.
        Observable observable = Api.getInstance(1).DeleteShou(
                collectId,token);
        ApiSubscribe(observable, observer);
    }

    public static void GetVoiceInfo(Observer<AppVoiceInfoBean> observer,
                                  String appId,String token) {
        // App id first, then token; the reply is an AppVoiceInfoBean.
        Observable observable = Api.getInstance(1).GetVoiceInfo(
                appId,token);
        ApiSubscribe(observable, observer);
    }

    /*新建纪念日*/
    public static void CreateClock(Observer<CommemorateBean> observer, String token,
                                           RequestBody parameter) {
        // The anniversary and drink-reminder calls from here on all use instance 2 and take the
        // token first.
        Observable observable = Api.getInstance(2).CreateClock(token,parameter);
        ApiSubscribe(observable, observer);
    }

    /*更新纪念日*/
    public static void UpdateClock(Observer<UpdateClockBean> observer, String token,
                                   RequestBody parameter) {
        // The update body goes with the token, and the reply is an UpdateClockBean.
        Observable observable = Api.getInstance(2).UpdateClock(token,parameter);
        ApiSubscribe(observable, observer);
    }

    /*获取用户纪念日列表*/
    public static void GetUserClock(MyObserver<GetClockBean> observer, String token) {
        // Unlike the other clock calls, this one requires a MyObserver; only the token is sent.
        Observable observable = Api.getInstance(2).GetUserClock(token);
        ApiSubscribe(observable, observer);
    }

    /*获取纪念日详情*/
    public static void ItemClock(Observer<ItemClockBean> observer, String token,String id) {
        // Token before id, the reverse of DeleteShou.
        Observable observable = Api.getInstance(2).ItemClock(token,id);
        ApiSubscribe(observable, observer);
    }

    /*删除纪念日*/
    public static void DeleteClock(Observer<DeleteClockBean> observer, String token,String id) {
        // The id sits in the same position as in ItemClock; the reply is a DeleteClockBean.
        Observable observable = Api.getInstance(2).DeleteClock(token,id);
        ApiSubscribe(observable, observer);
    }

    /*新建多喝热水*/
    public static void CreateDrinkClock(Observer<DrinkClockBean> observer, String token,
                                        RequestBody parameter) {
        // Creation returns a DrinkClockBean, while reads and deletes return a DrinkItemBean.
        Observable observable = Api.getInstance(2).CreateDrinkClock(token, parameter);
        ApiSubscribe(observable, observer);
    }

    /*删除移除多喝热水*/
    public static void DeleteDrinkClock(Observer<DrinkItemBean> observer, String token,
                                        String id) {
        // Deletion returns a DrinkItemBean, the same type as GetItemDrinkClock.
        Observable observable = Api.getInstance(2).DeleteDrinkClock(token, id);
        ApiSubscribe(observable, observer);
    }

    /*获取用户多喝热水信息*/
    public static void GetItemDrinkClock(Observer<DrinkItemBean> observer, String token) {
        // Only the token is sent; no id is needed to fetch the user's reminder.
        Observable observable = Api.getInstance(2).GetItemDrinkClock(token);
        ApiSubscribe(observable, observer);
    }

    /*更新多喝热水信息*/
    public static void UpdateDrinkClock(Observer<UpdateDrinkBean> observer, String token,
                                        RequestBody parameters) {
        // Updates are sent as a request body, and the reply is an UpdateDrinkBean.
        Observable observable = Api.getInstance(2).UpdateDrinkClock(token, parameters);
        ApiSubscribe(observable, observer);
    }

}
