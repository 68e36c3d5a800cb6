/*
 * Fetches two kinds of paged data, the popular offer-reward list and the banners, from ApiMethod,
 * each request carrying the authorization value read from SPUtils. Each request method builds a
 * string map of query values and wraps the caller's callback in an ObserverOnNextListener inside a
 * MyObserver. Results arrive later as onNext or onError and are passed on to the matching callback
 * method. The int position given by the caller is captured by the listener and handed back
 * unchanged with a success, so the caller can tell which slot a response is for.
 */
package com.ixmerex.deersound.mvp.offerrewardpopularfragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OfferRewardPopularModel {
    //参数转requestBody
    public RequestBody getRequestBody(HashMap<String, String> map) {
        // Serializes the whole map with Gson and sends it with a UTF-8 JSON media type, so each
        // key becomes a JSON field holding its string value.
        String jsonStr = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonStr);
    }

    //把map解析成json字符串
    public static <T> String mapToJson(Map<String, T> map) {
        return new Gson().toJson(map);
    }

    /**
     * Implemented by the presenter; only the success method gets the position back, the failure
     * method gets just the message.
     */
    public interface SetCallBack {
        void ReleasePopularSuccess(OfferRewardPopularBean bean , int position);

        void ReleasePopularFailer(String msg);
    }

    /**
     * page and keywprd go to the server exactly as given, so paging arithmetic is the caller's
     * job; the page size is fixed at 10.
     */
    public void GetData(Context context, String page, String keywprd, String businessId, int position, SetCallBack setCallBack) {
        ObserverOnNextListener listener = new ObserverOnNextListener<OfferRewardPopularBean>() {
            @Override
            public void onNext(OfferRewardPopularBean bean) {
                setCallBack.ReleasePopularSuccess(bean,position);
            }

            @Override
            public void onError(String msg) {
                setCallBack.ReleasePopularFailer(msg);
            }
        };
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("page", page);
        stringStringHashMap.put("perPage", "10");
        stringStringHashMap.put("keyword", keywprd);
        // The business id is sent under the plain key "id".
        stringStringHashMap.put("id", businessId);
        // The authorization value is read from SPUtils on every call, with an empty-string
        // default, so a token change takes effect on the next request.
        ApiMethod.ReleasePopular(new MyObserver(context, listener), (String) SPUtils.get("authorization", ""), stringStringHashMap);
    }

    public interface setBannerCallBack {
        void BannerSuccess(BannerBean bean , int position);

        void BannerFailer(String msg);
    }

    /**
     * The page is the only query value the caller chooses; constant type, newest-first order by
     * createTime and a page size of 10 are fixed here.
     */
    public void GetBanner(Context context, String page, int position, setBannerCallBack setBannerCallBack) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BannerBean>() {
            @Override
            public void onNext(BannerBean bean) {
                setBannerCallBack.BannerSuccess(bean,position);
            }

            @Override
            public void onError(String msg) {
                setBannerCallBack.BannerFailer(msg);
            }
        };
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("constantType", "BANNERON");
        stringStringHashMap.put("order", "DESC");
        stringStringHashMap.put("page", page);
        stringStringHashMap.put("perPage", "10");
        stringStringHashMap.put("sort", "createTime");
        ApiMethod.GetBanners(new MyObserver(context, listener), (String) SPUtils.get("authorization",
                ""), stringStringHashMap);
    }

}
