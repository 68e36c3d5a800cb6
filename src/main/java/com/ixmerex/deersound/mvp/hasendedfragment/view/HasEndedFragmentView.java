/*
 * Receives the outcome of the received-reward request: the loaded bean or an error message.
 */
package com.ixmerex.deersound.mvp.hasendedfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.ReceivedaRewardBean;

public interface HasEndedFragmentView extends IView {

    void ReceivedaRewardSuccess(ReceivedaRewardBean receivedarewardbean);
    void ReceivedaRewardFailer(String error);
}
