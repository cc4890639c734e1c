/*
 * Polls every 50 seconds, starting at once, for a response through getAdminResponce, but only
 * while the device is online and a page ID is stored in the session. Static fields carry the
 * helpers, the timer and the flags shared by the static starter, the timer thread and the nested
 * AsyncTask, so startGetReplyFromAdmin must run before any task does. onPostExecute writes the
 * outcome into the session: approved and reject store the page's shop kind and type, delete resets
 * the page entries, and each of these three cancels the timer.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.Timer;
import java.util.TimerTask;

public class CheckShopApprovedService extends Service {
	
	/**
	 * Static so the timer task and the static nested task reach the same instances; they stay null
	 * until startGetReplyFromAdmin runs.
	 */
	public static ConnectionDetector cd;
	public static MyCommomMethod mycommonMethod;
	public static MyCommonSession mycommonsesson;
	public static Timer timer;
	
	/**
	 * Once a status branch has been applied this stays true and later results are ignored, until a
	 * result of "N" sets it back to false.
	 */
	public static boolean isRequestCompleted = false;
	public static Boolean isInternetPresent = false;
	public static String specialization = null;
	public static String status = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public void onCreate() {
		
	}
	
	/**
	 * Runs from an activity rather than the Service lifecycle; each call builds fresh helpers and
	 * a new Timer and overwrites the static reference, so calling it twice leaves two timers
	 * polling and only the latest can be cancelled by onPostExecute.
	 */
	public static void startGetReplyFromAdmin(FragmentActivity mActivity) {
		
		try {
			Log.e("FLAG ==>>>> ", "called");
			
			cd = new ConnectionDetector(mActivity);
			mycommonsesson = new MyCommonSession(mActivity);
			mycommonMethod = new MyCommomMethod(mActivity);
			
			timer = new Timer();
			
			// Delay 0 and period 50000 ms: the first check runs immediately on the Timer's own
			// thread, then every 50 seconds.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					
					try {
						isInternetPresent = cd.isConnectingToInternet();
						
						if (isInternetPresent) {
							if (mycommonsesson.getPageID() != null) {
								GetAdminResponce task = new GetAdminResponce();
								StartAsyncTaskInParallelFriends(task);
							}
							
						}
						
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0, 50000);
			
			
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	// for Executing Asynchronous Task in Parallel
	public static void StartAsyncTaskInParallelFriends(GetAdminResponce task) {
		// From Honeycomb on, plain execute runs AsyncTasks one at a time on a single thread, so
		// the thread pool executor lets this poll run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else {
			task.execute();
		}
	}
	
	public static class GetAdminResponce extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			
			String responce = null;
			
			try {
				
				// get Admin Responce
				responce = mycommonMethod.getAdminResponce();
				
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Stays null when the call throws; onPostExecute then falls into its catch block and
			// that poll changes nothing.
			return responce;
			
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
			try {
				if (result.equalsIgnoreCase("N")) {
					isRequestCompleted = false;
				}
				else {
					
					// The branches below run only while no status branch has been applied since
					// the last "N".
					if (!isRequestCompleted) {
						
						// An approved page becomes a shop page, and cancelling the timer stops
						// further polls.
						if (status.equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_APPROVED)) {
							mycommonsesson.storeIsShop(MyCommonKeyword.IS_SHOP_PAGE);
							mycommonsesson.storePageType(MyCommonKeyword.PAGE_STATUS_APPROVED);
							
							timer.cancel();
							isRequestCompleted = true;
							
						}
						else if (status.equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_REJECT)) {
							// Reject also stores the specialization field alongside the non-shop
							// kind.
							mycommonsesson.storeIsShop(MyCommonKeyword.IS_NON_SHOP_PAGE);
							mycommonsesson.storePageType(MyCommonKeyword.PAGE_STATUS_REJECT);
							mycommonsesson.storePageSpecialization(specialization);
							timer.cancel();
							
							isRequestCompleted = true;
						}
						else if (status.equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_DELETE)) {
							// Delete clears every page entry in the session, so later timer runs
							// find no page ID and skip the request.
							mycommonsesson.resetPageCoverImage();
							mycommonsesson.resetPageAddress();
							mycommonsesson.resetPageDesc();
							mycommonsesson.resetPageID();
							mycommonsesson.resetPageName();
							mycommonsesson.resetPageSpecialization();
							mycommonsesson.resetPageState();
							mycommonsesson.resetPageStatus();
							mycommonsesson.resetPageType();
							mycommonsesson.resetPageImage();
							mycommonsesson.resetIsPage();
							mycommonsesson.resetIsShop();
							
							timer.cancel();
							
							isRequestCompleted = true;
						}
						
					}
					
					
				}
				
				
				
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}
	
	
}
