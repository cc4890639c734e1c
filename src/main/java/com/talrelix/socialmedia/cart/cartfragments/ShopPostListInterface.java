/*
 * Receives new request parameters; ShopListingFragment refetches its list on each call.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import com.talrelix.socialmedia.achivements.Parameterbean;

public interface ShopPostListInterface {
    void update(Parameterbean parameterbean);
}
