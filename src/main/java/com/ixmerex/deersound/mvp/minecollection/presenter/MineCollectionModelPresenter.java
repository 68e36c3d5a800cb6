/*
 * Passes collection paging requests from the screen to MineCollectionModel together with the
 * stored Context. It reports the outcome on MineCollectionModelView through Success or Error.
 */
package com.ixmerex.deersound.mvp.minecollection.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineCollectionBean;
import com.ixmerex.deersound.mvp.minecollection.model.MineCollectionModel;
import com.ixmerex.deersound.mvp.minecollection.view.MineCollectionModelView;

public class MineCollectionModelPresenter extends BasePresenter<MineCollectionModelView> {
    private MineCollectionModel model;
    private Context context;

    public MineCollectionModelPresenter(Context context, MineCollectionModelView iView) {
        super(iView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new MineCollectionModel();
    }

    /**
     * page and perPage are forwarded unchanged as strings with no range check, so the model sends
     * whatever the caller supplies, such as "1" and "20".
     */
    public void GetCollecations(String page,String perPage) {


        model.GetCollecaitons(page,perPage,context, new MineCollectionModel.GetCollection() {
            @Override
            public void GetCollectionSuccess(MineCollectionBean mineCollectionBean) {
                view.Success(mineCollectionBean);
            }

            @Override
            public void GetCollectionFailer(String e) {
                view.Error(e);
            }
        });


    }




}
