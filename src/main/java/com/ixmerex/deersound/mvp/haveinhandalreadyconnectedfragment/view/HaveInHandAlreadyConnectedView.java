/*
 * Receives the outcome of the processing-data request: a ProcessingDataBean on success or an error
 * message.
 */
package com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.ProcessingDataBean;

public interface HaveInHandAlreadyConnectedView extends IView {

    void ProcessingDataSuccess(ProcessingDataBean processingdatabean);
    void ProcessingDataFailer(String error);
}
