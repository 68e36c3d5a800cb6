/*
 * Turns the view's purchase actions into PurchasePayModel requests and routes each result back to
 * the matching PurchasePayView method. Payment-method display labels are mapped to the channel
 * codes WX, ZHIFUBAO, CARD and BALANCE before ordering or paying. SetAddOrder shows a toast
 * instead of sending when no code matched. The constructor keeps the Context for the model calls,
 * and model is only assigned in initModel, so that must run before any request method.
 */
package com.ixmerex.deersound.mvp.purchasepay.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.AddOrderBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.purchasepay.model.PurchasePayModel;
import com.ixmerex.deersound.mvp.purchasepay.view.PurchasePayView;
import com.ixmerex.deersound.utils.ToastUtil;

public class PurchasePayPresenter extends BasePresenter<PurchasePayView> {
    private PurchasePayModel model;
    private Context context;
    public PurchasePayPresenter(Context context,PurchasePayView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new PurchasePayModel();
    }
    /**
     * type is sent as calculate_type and id as video_id.
     */
    public void SetAddOrder(String paymentChannel,String type,String id){
        String paymentChannel_code = "";
        // Switching on a null label throws NullPointerException, and any label outside the four
        // cases leaves the code empty.
        switch (paymentChannel){
            case "微信支付":
                paymentChannel_code = "WX";
                break;
            case "支付宝支付":
                paymentChannel_code = "ZHIFUBAO";
                break;
            case "银联支付":
                paymentChannel_code = "CARD";
                break;
            case "余额支付":
                paymentChannel_code = "BALANCE";
                break;
        }
        // An empty code means no known label was chosen, so the user is prompted to choose a
        // payment method and no order request is made.
        if (paymentChannel_code.equals("")){
            ToastUtil.showLongToastCenter("请您选择支付方式");
        }else {
            model.SetAddOrder(paymentChannel_code, context,type,id, new PurchasePayModel.SetAddOrderCallBack() {
                @Override
                public void AddOrderCallBackSuccess(AddOrderBean bean) {
                    view.AddOrderSuccess(bean);
                }

                @Override
                public void AddOrderCallBackFailer(String error) {
                    view.AddOrderError(error);
                }
            });
        }
    }
    public void SetSubmitPay(String id,String paymentChannel){
        String paymentChannel_code = "";
        // This is the same label-to-code mapping as in SetAddOrder, but with no empty-code check
        // afterwards, so an unmatched label reaches the model as an empty paymentchannel.
        switch (paymentChannel){
            case "微信支付":
                paymentChannel_code = "WX";
                break;
            case "支付宝支付":
                paymentChannel_code = "ZHIFUBAO";
                break;
            case "银联支付":
                paymentChannel_code = "CARD";
                break;
            case "余额支付":
                paymentChannel_code = "BALANCE";
                break;
        }
        model.SetSubmitPay(paymentChannel_code, id,context, new PurchasePayModel.SetSubmitPayCallBack() {
            @Override
            public void SetSubmitPayCallBackSuccess(PurchasePayBean bean) {
                view.SubmitPaySuccess(bean);
            }

            @Override
            public void SetSubmitPayCallBackFailer(String error) {
                view.SubmitPayError(error);
            }
        });
    }
    /**
     * The video id is reported with the fixed source type COUNT_VIDEO_BUY; for example, videoId 12
     * goes out as source_id "12".
     */
    public void SetStatistics(int videoId){
        model.SetStatistics(context,videoId,"COUNT_VIDEO_BUY", new PurchasePayModel.SetStatisticsCallBack() {
            @Override
            public void SetStatisticsSuccess(LoginBean bean) {
                view.StatisticsSuccess(bean);
            }

            @Override
            public void SetStatisticsFailer(String error) {
                view.StatisticsError(error);
            }
        });
    }
}
