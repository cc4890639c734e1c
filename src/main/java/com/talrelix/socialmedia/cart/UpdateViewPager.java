/*
 * Callback through which a list reports a picked city or shop post.
 */
package com.talrelix.socialmedia.cart;

import com.talrelix.socialmedia.Bean.CityBean;

public interface UpdateViewPager {
    void updateViewPager(CityBean citybean, ShopPostbean provincebean);
}
