/*
 * Loads pages of recorded videos for the view. GetData passes the page arguments and the stored
 * Context to RecordedModel, then routes success to RecordedSuccess and failure to RecordedError.
 * model is only assigned in initModel, so GetData relies on that having run first.
 */
package com.ixmerex.deersound.mvp.recordedfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.RecordedVideoBean;
import com.ixmerex.deersound.mvp.recordedfragment.model.RecordedModel;
import com.ixmerex.deersound.mvp.recordedfragment.view.RecordedView;

public class RecordedPresenter extends BasePresenter<RecordedView> {
    private RecordedModel model;
    private Context context;
    public RecordedPresenter(Context context,RecordedView homeView) {
        super(homeView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new RecordedModel();
    }
    /**
     * page and perPage are forwarded as strings without any check, so the server sees exactly what
     * the view passes.
     */
    public void GetData(String page,String perPage){
        model.GetData(context, page, perPage, new RecordedModel.RecordedCallBack() {
            @Override
            public void RecordedCallBackSuccess(RecordedVideoBean bean) {
                view.RecordedSuccess(bean);
            }

            @Override
            public void RecordedCallBackFailer(String error) {
                view.RecordedError(error);
            }
        });
    }

}
