/*
 * Callback contract that hands a Parameterbean to an implementer's update method.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import com.talrelix.socialmedia.achivements.Parameterbean;

public interface ShoplistInterface {

	public void update(Parameterbean parameterbean);
	
}
