/*
 * Loads processing data for its fragment through HaveInHandAlreadyConnectedModel, passing the
 * Context kept by the constructor and relaying the ProcessingDataBean or error message to the
 * inherited view. The model field is assigned only in initModel, which must run before
 * GetProcessingData.
 */
package com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.model.HaveInHandAlreadyConnectedModel;
import com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.view.HaveInHandAlreadyConnectedView;

public class HaveInHandAlreadyConnectedPresenter extends BasePresenter<HaveInHandAlreadyConnectedView> {

    private HaveInHandAlreadyConnectedModel model;
    private Context context;

    public HaveInHandAlreadyConnectedPresenter(Context context, HaveInHandAlreadyConnectedView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        this.model=new HaveInHandAlreadyConnectedModel();
    }


    /**
     * The presenter method is named GetProcessingData while the model's is GetData; results arrive
     * through the model's GetProcessingData callback interface.
     */
    public void GetProcessingData() {
        model.GetData(context, new HaveInHandAlreadyConnectedModel.GetProcessingData() {
            @Override
            public void ProcessingDataSuccess(ProcessingDataBean processingdatabean) {
                view.ProcessingDataSuccess(processingdatabean);
            }

            @Override
            public void ProcessingDataFailer(String error) {
                view.ProcessingDataFailer(error);
            }
        });
    }
}
