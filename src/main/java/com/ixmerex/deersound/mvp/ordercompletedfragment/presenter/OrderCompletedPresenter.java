/*
 * Passes the completed-orders request from its view to OrderCompletedModel and sends the
 * HaveInHandBean or error message back to the view. The model is created in initModel, which must
 * run before GetData.
 */
package com.ixmerex.deersound.mvp.ordercompletedfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.mvp.ordercompletedfragment.model.OrderCompletedModel;
import com.ixmerex.deersound.mvp.ordercompletedfragment.view.OrderCompletedView;

public class OrderCompletedPresenter extends BasePresenter<OrderCompletedView> {
    private Context context;
    private OrderCompletedModel model;

    public OrderCompletedPresenter(Context context, OrderCompletedView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new OrderCompletedModel();
    }

    /**
     * Takes no arguments because the model fixes the page, page size and status filter.
     */
    public void GetData() {
        model.GetData(context, new OrderCompletedModel.SetCallBack() {
            @Override
            public void GetHaveInHandSuccess(HaveInHandBean bean) {
                view.GetHaveInHandSuccess(bean);
            }

            @Override
            public void GetHaveInHandFailer(String msg) {
                view.GetHaveInHandError(msg);
            }
        });
    }
}
