/*
 * Contract a collection screen implements to receive a loaded MineCollectionBean on success or an
 * error message.
 */
package com.ixmerex.deersound.mvp.minecollection.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineCollectionBean;

public interface MineCollectionModelView extends IView {
    void Success(MineCollectionBean mineCollectionBean);
    void Error(String error);
}
