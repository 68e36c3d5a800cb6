/*
 * Sends a home-list fetch to SpringFragmentModel and hands the outcome back to a
 * SpringFragmentView. GetFindHomeNet passes its six arguments and the stored Context to the model.
 * The callback casts the inherited view field and forwards either the bean with its page or a
 * failure message.
 */
package com.ixmerex.deersound.mvp.SpringFragment;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.FindHomeBean;

public class SpringFragmentPresenter extends BasePresenter<SpringFragmentView> {

    private Context context;
    public SpringFragmentModel model;

    public SpringFragmentPresenter(Context context, SpringFragmentView view) {
        super(view);
        this.context = context;
    }

    /**
     * model is assigned only here, so GetFindHomeNet needs initModel to have run first or it fails
     * on a null model.
     */
    @Override
    protected void initModel() {
        model = new SpringFragmentModel();
    }

    public void GetFindHomeNet(String sort_id, int page, String lang, String select_cate_id_content, String getSong_channel , String source) {
        model.GetData(context,sort_id,page,lang, select_cate_id_content,getSong_channel,source,new SpringFragmentModel.GetFindHomeNet() {
            @Override
            public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int select_pager) {
                ((SpringFragmentView)view).GetFindHomeNetSuccess(findHomeBean,select_pager);
            }

            @Override
            public void GetFindHomeNetFailer(String message) {
                ((SpringFragmentView)view).GetFindHomeNetFailer(message);
            }
        });
    }
}
