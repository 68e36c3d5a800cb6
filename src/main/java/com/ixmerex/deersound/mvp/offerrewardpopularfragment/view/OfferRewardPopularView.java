/*
 * Callbacks the offer-reward screen implements to receive list and banner results or their error
 * messages, with the position it sent the request for.
 */
package com.ixmerex.deersound.mvp.offerrewardpopularfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.BannerBean;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;

public interface OfferRewardPopularView extends IView {
    void ReleasePopularSuccess(OfferRewardPopularBean bean, int position);
    void ReleasePopularError(String msg);
    void BannerSuccess(BannerBean bean, int position);
    void BannerError(String msg);
}
