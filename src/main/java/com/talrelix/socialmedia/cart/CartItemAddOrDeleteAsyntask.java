/*
 * Sends one cart change to the server off the main thread, an add or a delete chosen by a flag,
 * and then reports the outcome on the UI thread. doInBackground picks the server call from
 * addOrDeleteFlag and hands the Responcebean to onPostExecute. That method shows a toast and, on
 * success, starts a GetCartCounterFromServer task to refresh the cart badge. On a failed delete it
 * writes back into the static list and adapter of CartTakenItemsListingActivity, so that screen's
 * statics must already be set when a delete runs.
 */
package com.talrelix.socialmedia.cart;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.achivements.Responcebean;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

public class CartItemAddOrDeleteAsyntask extends AsyncTask<String, String, Responcebean> {
    /**
     * Item the change is about: a successful add marks it as present, and on a failed delete its
     * stored item position decides where it is put back.
     */
    Cartbean cartbean = null;
    MyCommomMethod myCommomMethod=null;
    Parameterbean parameterbean=null;
    /**
     * Compared with MyCommonKeyword.ADD_CART_ITEM and DELETE_CART_ITEM. Any other value makes
     * doInBackground return null, and onPostExecute then shows nothing because neither of its
     * branches matches.
     */
    int addOrDeleteFlag=0;
    Activity activity=null;
    MyCommonSession myCommonSession=null;
    /**
     * Cart badge view, handed on to GetCartCounterFromServer after a successful change.
     */
    CustomTextAGA customTextAGA_cart=null;

    public CartItemAddOrDeleteAsyntask(Activity mactivity, Cartbean mcartbean, Parameterbean mparameterbean, int maddOrDeleteFlag, CustomTextAGA mcustomTextAGA_cart) {
        activity=mactivity;
        customTextAGA_cart=mcustomTextAGA_cart;
        cartbean=mcartbean;
        myCommomMethod=new MyCommomMethod(mactivity);
        parameterbean=mparameterbean;
        addOrDeleteFlag = maddOrDeleteFlag;
        myCommonSession = new MyCommonSession(mactivity);
    }

    /**
     * Same setup as the Activity constructor; both fill the same fields.
     */
    public CartItemAddOrDeleteAsyntask(FragmentActivity mactivity, Cartbean mcartbean, Parameterbean mparameterbean, int maddOrDeleteFlag, CustomTextAGA mcustomTextAGA_cart) {
        activity=mactivity;
        customTextAGA_cart=mcustomTextAGA_cart;
        cartbean=mcartbean;
        myCommomMethod=new MyCommomMethod(mactivity);
        parameterbean=mparameterbean;
        addOrDeleteFlag = maddOrDeleteFlag;
        myCommonSession = new MyCommonSession(mactivity);
    }

    @Override
    protected Responcebean doInBackground(String... params) {
        // Stays null when the flag matches neither action or when the server call throws.
        Responcebean responcebean=null;
        try {
            if(addOrDeleteFlag== MyCommonKeyword.ADD_CART_ITEM){
                responcebean=myCommomMethod.addProductToCartAtServer(parameterbean);
            }else if(addOrDeleteFlag==MyCommonKeyword.DELETE_CART_ITEM){

                responcebean=myCommomMethod.deleteProductToCartAtServer(parameterbean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
       return responcebean;
    }

    @Override
    protected void onPostExecute(Responcebean responcebean) {
        super.onPostExecute(responcebean);
        try {

            // A null result, from an unmatched flag or a failed call, is handled as a failure
            // below, without a counter refresh.
            if(responcebean != null && responcebean.isServiceSuccess()){
                    if(addOrDeleteFlag==MyCommonKeyword.ADD_CART_ITEM){
                        if (responcebean.getErrorMessage() != null) {
                        myCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                    } else {
                        myCommomMethod.customToastMessage(activity.getResources().getString(R.string.added_item), activity);
                    }

                        // Marked only after the server reports success, so a failed add leaves the
                        // item's flag as it was.
                        cartbean.setIsProductExits(true);
                        new GetCartCounterFromServer(activity, customTextAGA_cart, true).execute("");

                }else if(addOrDeleteFlag==MyCommonKeyword.DELETE_CART_ITEM){

                    // On delete the badge refresh starts before the toast, and it runs whether or
                    // not the server sent an error message.
                    new GetCartCounterFromServer(activity, customTextAGA_cart, true).execute("");

                    if (responcebean.getErrorMessage() != null) {
                        myCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                    } else {
                        myCommomMethod.customToastMessage(activity.getResources().getString(R.string.deleted_item), activity);
                    }
                }
            }
            else{
                    if(addOrDeleteFlag==MyCommonKeyword.ADD_CART_ITEM){
                        if (responcebean != null && responcebean.getErrorMessage() != null) {
                        myCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                    } else {
                        myCommomMethod.customToastMessage(activity.getResources().getString(R.string.added_item_failed), activity);
                    }
                }else if(addOrDeleteFlag==MyCommonKeyword.DELETE_CART_ITEM){

                        // Re-inserts the item into the listing's shared list at its recorded
                        // position and tells the adapter about that single row so it is drawn
                        // again. A position beyond the list size throws here, and the catch below
                        // then skips the toast.
                        CartTakenItemsListingActivity.cartbeanArrayList_main_new.add(cartbean.getItemPosition(),cartbean);

                        CartTakenItemsListingActivity.cartTakenItemsAdapter.notifyItemInserted(cartbean.getItemPosition());
                        if (responcebean != null && responcebean.getErrorMessage() != null) {
                        myCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                    } else {
                        myCommomMethod.customToastMessage(activity.getResources().getString(R.string.deleted_item_failed), activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
