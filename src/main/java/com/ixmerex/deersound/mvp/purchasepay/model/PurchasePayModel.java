/*
 * Sends the purchase flow's network requests: creating an order, submitting its payment and
 * recording a purchase count. Each request method wraps the caller's callback in an
 * ObserverOnNextListener, which forwards onNext to the success method and onError to the failure
 * method. It then reads the stored "authorization" value from SPUtils and passes an ApiMethod call
 * a MyObserver built from the Context and that listener. The order and statistics calls send their
 * fields as a JSON body built by getRequestBody, while the payment submission passes its map as it
 * is.
 */
package com.ixmerex.deersound.mvp.purchasepay.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.AddOrderBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PurchasePayModel {
    /**
     * Serializes the map with mapToJson and wraps the text as a UTF-8 JSON request body; for
     * example, a map holding video_id "7" becomes the body {"video_id":"7"}.
     */
    public RequestBody getRequestBody(HashMap<String, String> map){
        String json = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }
    /**
     * A new Gson is created on every call. Key order in the output follows the map's iteration
     * order, which a HashMap does not fix.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    /**
     * The three arguments are sent under the keys calculate_type, video_id and paymentchannel;
     * Gson's default settings leave null values out of the JSON rather than writing them as null.
     */
    public void SetAddOrder(String paymentchannel, Context context,String calculate_type,String video_id, final SetAddOrderCallBack setCallBack){
        ObserverOnNextListener<AddOrderBean> observerOnNextListener = new ObserverOnNextListener<AddOrderBean>() {
            @Override
            public void onNext(AddOrderBean data) {
                setCallBack.AddOrderCallBackSuccess(data);
            }

            @Override
            public void onError(String error) {
                setCallBack.AddOrderCallBackFailer(error);
            }
        };
        HashMap map = new HashMap();
        map.put("calculate_type",calculate_type);
        map.put("video_id",video_id);
        map.put("paymentchannel",paymentchannel);
        // Concatenating with "" turns a stored non-String value into its text and a null into
        // "null", instead of failing a cast.
        String authorization = SPUtils.get("authorization", "") +"";
        ApiMethod.AddOrder(new MyObserver<AddOrderBean>(context,observerOnNextListener),authorization,getRequestBody(map));
    }
    public void SetSubmitPay(String paymentChannel, String id, Context context,final SetSubmitPayCallBack setCallBack){
        ObserverOnNextListener<PurchasePayBean> observerOnNextListener = new ObserverOnNextListener<PurchasePayBean>() {
            @Override
            public void onNext(PurchasePayBean data) {
                setCallBack.SetSubmitPayCallBackSuccess(data);
            }

            @Override
            public void onError(String error) {
                setCallBack.SetSubmitPayCallBackFailer(error);
            }
        };
        // The string concatenation turns a null id into the text "null".
        HashMap map = new HashMap();
        map.put("id",id+"");
        map.put("paymentchannel",paymentChannel);
        String authorization = SPUtils.get("authorization", "") +"";
        // Here the raw map, not a JSON body, goes to ApiMethod.SubmitPay, so that method decides
        // how the fields are encoded.
        ApiMethod.SubmitPay(new MyObserver<PurchasePayBean>(context,observerOnNextListener),authorization,map);
    }
    public void SetStatistics(Context context,int souce_id,String source_type,final SetStatisticsCallBack setCallBack){
        ObserverOnNextListener<LoginBean> observerOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean data) {
                setCallBack.SetStatisticsSuccess(data);
            }

            @Override
            public void onError(String error) {
                setCallBack.SetStatisticsFailer(error);
            }
        };
        HashMap map = new HashMap();
        // The int id becomes text because the map carries strings; for example, 12 is sent as
        // "12".
        map.put("source_id",souce_id+"");
        map.put("source_type",source_type);
        RequestBody addCollectionbody = getRequestBody(map);
        // Unlike the concatenation in the other two methods, this cast throws ClassCastException
        // if the stored value is not a String.
        String authorization = (String)SPUtils.get("authorization", "");
        // The count is posted through ApiMethod.AddCollection with the JSON body holding source_id
        // and source_type.
        ApiMethod.AddCollection(new MyObserver<LoginBean>(context,observerOnNextListener),authorization,addCollectionbody);
    }
    /**
     * The presenter implements this. The success method receives the parsed AddOrderBean and the
     * failure method receives the error text from onError.
     */
    public interface SetAddOrderCallBack{
        void AddOrderCallBackSuccess(AddOrderBean bean);
        void AddOrderCallBackFailer(String error);
    }
    public interface SetSubmitPayCallBack{
        void SetSubmitPayCallBackSuccess(PurchasePayBean bean);
        void SetSubmitPayCallBackFailer(String error);
    }
    public interface SetStatisticsCallBack{
        void SetStatisticsSuccess(LoginBean bean);
        void SetStatisticsFailer(String error);
    }
}
