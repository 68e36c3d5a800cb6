/*
 * Callbacks the paid-records screen implements to receive a page of records or an error message.
 */
package com.ixmerex.deersound.mvp.payrecordedfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineSyPayBean;

public interface PayRecordedView extends IView {
    void GetMineVoiceSuccess(MineSyPayBean bean);

    void GetMineVoiceError(String msg);
}
