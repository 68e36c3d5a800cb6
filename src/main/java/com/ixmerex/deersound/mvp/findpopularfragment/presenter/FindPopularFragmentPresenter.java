/*
 * Presenter for the popular list: it forwards a listing query with type, search, sort, language
 * and page number to FindPopularFragmentModel and passes the model's result back to the view
 * unchanged. The model is created in initModel, and the constructor's context goes into every
 * model call.
 */
package com.ixmerex.deersound.mvp.findpopularfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.mvp.findpopularfragment.model.FindPopularFragmentModel;
import com.ixmerex.deersound.mvp.findpopularfragment.view.FindPopularFragmentView;

public class FindPopularFragmentPresenter extends BasePresenter<FindPopularFragmentView> {


    private Context context;
    private FindPopularFragmentModel model;
    public FindPopularFragmentPresenter(Context context, FindPopularFragmentView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model =new FindPopularFragmentModel();
    }


    public void GetFindHomeNet(String type, String search, String sort, String language, int pageNo){
        model.GetFindHomeNet(context, type, search, sort, language, pageNo, new FindPopularFragmentModel.GetFindHomeNet() {
            @Override
            public void GetFindHomeNetSuccess(FindHomeBean from, int pageNo) {
                // The page number comes back together with the result, so the view can tell which
                // page the data belongs to.
                view.GetFindHomeNetSuccess(from,pageNo);
            }

            @Override
            public void GetFindHomeNetFailer(String from) {
                view.GetFindHomeNetFailer(from);
            }
        });
    }

}
