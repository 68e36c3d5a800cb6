/*
 * View callbacks for a recorded-video result: the parsed bean on success, a message on failure.
 */
package com.ixmerex.deersound.mvp.recordedfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.RecordedVideoBean;

public interface RecordedView extends IView {
    void RecordedSuccess(RecordedVideoBean recordedbean);

    void RecordedError(String msg);
}
