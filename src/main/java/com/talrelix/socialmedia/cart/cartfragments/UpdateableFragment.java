/*
 * Contract for objects that are refreshed with a new list of Cartbean items and their hosting
 * FragmentActivity.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.cart.Cartbean;

import java.util.ArrayList;

public interface UpdateableFragment {
	
	public void update(ArrayList<Cartbean> array,FragmentActivity fragActivity);
}
