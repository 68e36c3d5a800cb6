/*
 * Presenter for the recent list: it passes the page number and query filters to
 * FindRecentFragmentModel.GetData and hands the model's success or failure to the view unchanged.
 * Unlike the popular presenter, it takes the page number first and exposes the model field
 * publicly.
 */
package com.ixmerex.deersound.mvp.findrecentfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.mvp.findrecentfragment.model.FindRecentFragmentModel;
import com.ixmerex.deersound.mvp.findrecentfragment.view.FindRecentFragmentView;

public class FindRecentFragmentPresenter extends BasePresenter<FindRecentFragmentView> {


    private Context context;
    public FindRecentFragmentModel model;
    public FindRecentFragmentPresenter(Context context, FindRecentFragmentView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model =new FindRecentFragmentModel();
    }

    public void GetFindHomeNet(int pageNo,String type,String search,String sort,String language){

        // Arguments are forwarded in the order received, with context put in front, so callers
        // must pass the page number first.
        model.GetData(context, pageNo, type, search, sort, language, new FindRecentFragmentModel.GetFindHomeNet() {
            @Override
            public void GetFindHomeNetSuccess(FindHomeBean from,int pageNo) {
                view.GetFindHomeNetSuccess(from,pageNo);
            }

            @Override
            public void GetFindHomeNetFailer(String from) {
                view.GetFindHomeNetFailer(from);
            }
        });
    }


}
