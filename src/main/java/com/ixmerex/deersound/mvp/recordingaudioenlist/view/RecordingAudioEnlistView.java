/*
 * View callbacks for the paged audio list: DataSuccess receives the parsed bean and DataError the
 * failure message.
 */
package com.ixmerex.deersound.mvp.recordingaudioenlist.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.ApplicationAudioBean;

public interface RecordingAudioEnlistView extends IView {
    void DataSuccess(ApplicationAudioBean bean);
    void DataError(String msg);
}
