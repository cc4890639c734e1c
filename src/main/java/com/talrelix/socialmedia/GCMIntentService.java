/*
 * Receives push registration and message callbacks and turns each message into a system
 * notification. A new registration ID is handed to RegisterActivity.saveDeviceTocken. A message
 * carries a JSON string under the extra "M", whose fields nType, id and m pick the screen to open,
 * the ID to pass and the text to show. generateNotification maps the type to an explicit intent,
 * wraps it in a PendingIntent and posts it. A deleted-messages callback posts a notification with
 * empty text that opens the app's launch screen.
 */
package com.talrelix.socialmedia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.talrelix.socialmedia.achivements.AchivementDetailsActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.OrderDetailsActivity;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}


	static MyCommonSession mCommonSession = null;

	static String description = null;

	private static final String TAG = "GCMIntentService";

	@Override
	protected void onRegistered(Context context, String registrationId) {
		try {
			Log.e(TAG, "Device registered: regId = " + registrationId);

			RegisterActivity.saveDeviceTocken(registrationId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		try {
			Log.i(TAG, "Device unregistered");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method called on receiving a new message.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			Log.i(TAG, "Received message");
			// A missing "M" extra or a missing JSON key makes this block throw; the catch below
			// then drops the message and posts nothing.
			String responce = intent.getExtras().getString("M");
			Log.e("Responce======>", "" + responce);
			JSONObject json = new JSONObject(responce);
			String notification_type = json.getString("nType");
			String _id = json.getString("id");
			String message = json.getString("m");

			generateNotification(context, message, notification_type, _id);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method called on receiving a deleted message.
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		try {
			Log.i(TAG, "Received deleted messages notification");
			// Empty strings match none of the notification types, so the else branch opens the
			// app's launch activity with empty text.
			generateNotification(context, "", "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method called on receiving an error
	 */
	@Override
	public void onError(Context context, String errorId) {
		try {
			Log.i(TAG, "Received error: " + errorId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method called on receiving a recoverable error
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private static void generateNotification(Context context, String message, String notificationType, String ID) {
		try {
			int icon = R.mipmap.icon;
			String title = context.getString(R.string.app_name);
			// The millisecond clock cast to int serves as both notification ID and PendingIntent
			// request code, so each notification gets its own entry and its own pending intent
			// instead of replacing an earlier one.
			int mId = (int) System.currentTimeMillis();

			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context)
							.setSmallIcon(icon)
							.setContentTitle(title)
							.setContentText(message)
							.setAutoCancel(true);

			// Creates an explicit intent for an Activity in your app

			Intent resultIntent = null;
			// Type matching ignores case; the user and page types both open
			// MyFriendsProfileActivity, passing the ID as "friendID".
			if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_USER)){
				resultIntent = new Intent(context, MyFriendsProfileActivity.class);
				resultIntent.putExtra("friendID", ID);
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_POST)){
				resultIntent = new Intent(context, SocialPostDetailActivity.class);
				resultIntent.putExtra("postID", ID);
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_PAGE)){
				resultIntent = new Intent(context, MyFriendsProfileActivity.class);
				resultIntent.putExtra("friendID", ID);
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_SHARE_PRODUCT)){
				// Any live instance held in the static field is finished first, so a tap opens a
				// fresh listing.
				if(CartTakenItemsListingActivity.mFragmentActivity!=null){
					CartTakenItemsListingActivity.mFragmentActivity.finish();
				}
				resultIntent = new Intent(context, CartTakenItemsListingActivity.class);
				
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_PURCHASED_ITEM)){
				resultIntent = new Intent(context, OrderDetailsActivity.class);
				Bundle mBundle= new Bundle();
				mBundle.putString("id", ID);
				// Passes the ID plus a "from" marker so OrderDetailsActivity can tell it was
				// opened from a push.
				mBundle.putInt("from", MyCommonKeyword.ORDER_DETAILS_FROM_PUSH);
				resultIntent.putExtras(mBundle);
				
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_ACHIEVEMENT)){
				resultIntent = new Intent(context, AchivementDetailsActivity.class);
				resultIntent.putExtra("id", ID);
			}else if(notificationType.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_SHOP_PAGE_APPROVE)){
				resultIntent = new Intent(context, MyPageProfileActivity.class);
			}else{
				resultIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			}

			// NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing any activities
			// already in that task.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// The stack holds only this one intent, so the pending intent launches just the chosen
			// screen.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent =
					stackBuilder.getPendingIntent(
							mId,
							PendingIntent.FLAG_UPDATE_CURRENT
							);
			mBuilder.setContentIntent(resultPendingIntent);

			    // Uses the device's default vibration and notification sound.
			    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);



			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		   	 	Notification mNotification = mBuilder.build();

			// mId allows you to update the notification later on.
			mNotificationManager.notify(mId, mNotification);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
