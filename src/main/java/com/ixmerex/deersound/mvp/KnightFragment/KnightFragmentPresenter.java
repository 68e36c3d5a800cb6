/*
 * Sends a home-list fetch to a HotFragmentModel and hands the result back to a KnightFragmentView.
 * The model and its callback type are the same ones HotFragmentPresenter uses; only the view cast
 * differs. Arguments pass through unchanged with the stored Context.
 */
package com.ixmerex.deersound.mvp.KnightFragment;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.mvp.HotFragment.HotFragmentModel;

public class KnightFragmentPresenter extends BasePresenter<KnightFragmentView> {

    private Context context;
    public HotFragmentModel model;

    public KnightFragmentPresenter(Context context, KnightFragmentView view) {
        super(view);
        this.context = context;
    }

    /**
     * model is assigned only here, so GetFindHomeNet needs initModel to have run first or it fails
     * on a null model.
     */
    @Override
    protected void initModel() {
        model = new HotFragmentModel();
    }

    public void GetFindHomeNet(String sort_id, int page, String lang, String select_cate_id_content, String getSong_channel , String source) {
        model.GetData(context,sort_id,page,lang, select_cate_id_content,getSong_channel ,source,new HotFragmentModel.GetFindHomeNet() {
            @Override
            public void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int select_pager) {
                ((KnightFragmentView)view).GetFindHomeNetSuccess(findHomeBean,select_pager);
            }

            @Override
            public void GetFindHomeNetFailer(String message) {
                ((KnightFragmentView)view).GetFindHomeNetFailer(message);
            }
        });
    }
}
