/*
 * Callbacks for the fetched records or their error, and for a finished download's path, details
 * and id, or its error.
 */
package com.ixmerex.deersound.mvp.fragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.OfferaRewardBean;

public interface AudioSelectMineFragmentView extends IView {

    void MinePayVoiceSuccess(OfferaRewardBean offerarewardbean);
    void MinePayVoiceFailer(String error);
    void DownLoadingSuccess(String path,String details,int video_id);
    void DownLoadingFailer(String error);

}
