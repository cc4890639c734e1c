/*
 * Fetches the logged-in user's cart item count in the background and shows or hides a counter view
 * with it. The caller's request to show the view is overridden to hidden when the count is null,
 * empty or "0".
 */
package com.talrelix.socialmedia.cart;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.achivements.Responcebean;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class GetCartCounterFromServer extends AsyncTask<String,String,Responcebean>
{
    MyCommomMethod myCommomMethod=null;
    Activity activity=null;
    MyCommonSession myCommonSession=null;
    boolean isNeedTOVisibleCart=false;
    CustomTextAGA customTextAGA_cart_counter =null;
    /**
     * Its own parameters hold only the user ID, so the count request does not depend on the
     * screens' shared parameters.
     */
    Parameterbean parameterbean=new Parameterbean();

    public GetCartCounterFromServer(Activity mactivity, CustomTextAGA customTextAGA, boolean isVisibleCartCounter){
        activity=mactivity;
        myCommomMethod=new MyCommomMethod(mactivity);
        myCommonSession=new MyCommonSession(mactivity);
        isNeedTOVisibleCart=isVisibleCartCounter;
        customTextAGA_cart_counter =customTextAGA;
    }
    @Override
    protected Responcebean doInBackground(String... params) {
        Responcebean responcebean=null;
        try {
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            responcebean=myCommomMethod.cartItemCounter(parameterbean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responcebean;
    }

    @Override
    protected void onPostExecute(Responcebean responcebean) {
        super.onPostExecute(responcebean);
        try {
            if(responcebean.isServiceSuccess()){
                // A missing or zero count forces the view hidden even when the caller asked to
                // show it. The text is still set first, for example to "0", and then hidden.
                if (responcebean.getCartItemCounter()==null || responcebean.getCartItemCounter().equals("")||responcebean.getCartItemCounter().equals("0")){
                    isNeedTOVisibleCart = false;
                }

                if(isNeedTOVisibleCart){
                    customTextAGA_cart_counter.setText(String.valueOf(responcebean.getCartItemCounter()));
                    customTextAGA_cart_counter.setVisibility(View.VISIBLE);
                }
                else
                {
                    customTextAGA_cart_counter.setText(String.valueOf(responcebean.getCartItemCounter()));
                    customTextAGA_cart_counter.setVisibility(View.GONE);
                }
            }
                else
                {
                    // On a service failure the view is hidden only for a count of "0", and other
                    // counts leave it as it was. A null count or a null response throws into the
                    // catch, which also leaves the view unchanged.
                    if(responcebean.getCartItemCounter().equals("0")){
                        customTextAGA_cart_counter.setVisibility(View.GONE);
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
