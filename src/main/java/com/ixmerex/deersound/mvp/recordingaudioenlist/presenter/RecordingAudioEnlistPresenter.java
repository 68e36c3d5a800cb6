/*
 * Presenter that forwards a paged audio-list request to RecordingAudioEnlistModel and routes the
 * model's success or failure callback to the matching RecordingAudioEnlistView method.
 */
package com.ixmerex.deersound.mvp.recordingaudioenlist.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ApplicationAudioBean;
import com.ixmerex.deersound.mvp.recordingaudioenlist.model.RecordingAudioEnlistModel;
import com.ixmerex.deersound.mvp.recordingaudioenlist.view.RecordingAudioEnlistView;

public class RecordingAudioEnlistPresenter extends BasePresenter<RecordingAudioEnlistView> {
    /**
     * Assigned only in initModel, and GetData dereferences it, so initModel must have run before
     * any GetData call.
     */
    private RecordingAudioEnlistModel model;
    private Context context;

    public RecordingAudioEnlistPresenter(Context context, RecordingAudioEnlistView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new RecordingAudioEnlistModel();
    }

    /**
     * Page and perPage pass through unchanged as strings, and the stored context is handed to the
     * model for the network observer.
     */
    public void GetData(String task_id,String page,String perPage) {
        model.GetData(task_id,page,perPage,context, new RecordingAudioEnlistModel.SetCallBack() {
            @Override
            public void CallBackSuccess(ApplicationAudioBean bean) {
                view.DataSuccess(bean);
            }

            @Override
            public void CallBackFailer(String msg) {
                view.DataError(msg);
            }
        });
    }
}
