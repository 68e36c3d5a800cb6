/*
 * Connects OfferRewardPopularView to OfferRewardPopularModel. initModel creates the model, and
 * each public method sends a request with the stored Context and passes success or failure to the
 * inherited view field. Both request methods use model, so initModel must have run before either
 * is called. Banner results are also written to the log.
 */
package com.ixmerex.deersound.mvp.offerrewardpopularfragment.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.mvp.offerrewardpopularfragment.model.OfferRewardPopularModel;
import com.ixmerex.deersound.mvp.offerrewardpopularfragment.view.OfferRewardPopularView;

public class OfferRewardPopularPresenter extends BasePresenter<OfferRewardPopularView> {
    /**
     * Passed to the model on each request, where it is given to MyObserver.
     */
    private Context context;
    /**
     * Null until initModel runs.
     */
    private OfferRewardPopularModel model;

    public OfferRewardPopularPresenter(Context context, OfferRewardPopularView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new OfferRewardPopularModel();
    }

    /**
     * The position is not used here; it goes to the model and comes back in ReleasePopularSuccess.
     */
    public void GetData(String page, String keywprd, String businessId, int position) {
        model.GetData(context, page, keywprd, businessId, position, new OfferRewardPopularModel.SetCallBack() {
            @Override
            public void ReleasePopularSuccess(OfferRewardPopularBean bean, int position) {
                // This position is the callback parameter, which shadows the method argument but
                // holds the same value because the model passes it back unchanged.
                view.ReleasePopularSuccess(bean, position);
            }

            @Override
            public void ReleasePopularFailer(String msg) {
                // The model's Failer callback is renamed to the view's Error method here.
                view.ReleasePopularError(msg);
            }
        });
    }

    public void GetBanner(String page, int position) {
        model.GetBanner(context, page, position, new OfferRewardPopularModel.setBannerCallBack() {
            @Override
            public void BannerSuccess(BannerBean bean, int position) {
                view.BannerSuccess(bean, position);
                // Serializes the whole bean to JSON just to log it at error level, which adds work
                // in proportion to the banner list size.
                Log.e("banner", "请求成功" + new Gson().toJson(bean));
            }

            @Override
            public void BannerFailer(String msg) {
                view.BannerError(msg);
                // The failure is logged after the view has already been told.
                Log.e("banner", "请求失败" + msg);
            }
        });
    }
}
