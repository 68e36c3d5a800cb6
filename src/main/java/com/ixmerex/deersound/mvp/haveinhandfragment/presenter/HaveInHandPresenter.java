/*
 * Starts the in-progress list request through HaveInHandModel and relays its success bean or error
 * message to the inherited HaveInHandView. The Context kept by the constructor is passed to the
 * model for its network observer; model is assigned only in initModel, which must run before
 * GetData.
 */
package com.ixmerex.deersound.mvp.haveinhandfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.mvp.haveinhandfragment.model.HaveInHandModel;
import com.ixmerex.deersound.mvp.haveinhandfragment.view.HaveInHandView;

public class HaveInHandPresenter extends BasePresenter<HaveInHandView> {

    private HaveInHandModel model;
    private Context context;

    public HaveInHandPresenter(Context context, HaveInHandView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        this.model = new HaveInHandModel();

    }

    public void GetData() {
        model.GetData(context, new HaveInHandModel.GetHaveInHand() {
            @Override
            public void HaveInHandSuccess(HaveInHandBean haveinhandbean) {
                view.HaveInHandSuccess(haveinhandbean);
            }

            @Override
            public void HaveInHandFailer(String error) {
                view.HaveInHandFailer(error);
            }
        });
    }
}
