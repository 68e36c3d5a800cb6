/*
 * Relays paged record requests from PayRecordedView to PayRecordedModel and passes the
 * MineSyPayBean or error message back to the view. initModel creates the model and must run before
 * GetData.
 */
package com.ixmerex.deersound.mvp.payrecordedfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.mvp.payrecordedfragment.model.PayRecordedModel;
import com.ixmerex.deersound.mvp.payrecordedfragment.view.PayRecordedView;

public class PayRecordedPresenter extends BasePresenter<PayRecordedView> {
    private Context context;
    private PayRecordedModel model;

    public PayRecordedPresenter(Context context, PayRecordedView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new PayRecordedModel();
    }

    /**
     * page and perPage are passed straight through as strings with no checks, so the caller
     * decides their format and range.
     */
    public void GetData(String page, String perPage) {
        model.GetData(context, page, perPage, new PayRecordedModel.SetCallBack() {
            @Override
            public void GetMineVoiceSuccess(MineSyPayBean bean) {
                view.GetMineVoiceSuccess(bean);
            }

            @Override
            public void GetMineVoiceFailer(String msg) {
                view.GetMineVoiceError(msg);
            }
        });
    }
}
