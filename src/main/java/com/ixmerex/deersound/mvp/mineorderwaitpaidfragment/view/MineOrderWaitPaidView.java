/*
 * Callbacks the unpaid-orders screen implements to receive the loaded order page, or the error
 * text on failure.
 */
package com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineOrderStaticBean;

public interface MineOrderWaitPaidView extends IView {
    void OrderDataWaitPaySuccess(MineOrderStaticBean orderDataWaitPaySuccess);
    void OrderDataWaitPayFailer(String EX);
}
