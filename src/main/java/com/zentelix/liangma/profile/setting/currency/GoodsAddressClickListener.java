/*
 * Forwards clicks on the goods address button to ProductInfoActivity_.openAddress, passing the
 * view that was clicked.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;

final class GoodsAddressClickListener
    implements android.view.View.OnClickListener
{

    private ProductInfoActivity_ activity;

    GoodsAddressClickListener(ProductInfoActivity_ productinfoactivity_)
    {
        activity = productinfoactivity_;
    }

    public final void onClick(View view)
    {
        activity.openAddress(view);
    }
}
