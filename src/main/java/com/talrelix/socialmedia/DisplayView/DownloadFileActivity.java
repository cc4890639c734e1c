package com.talrelix.socialmedia.DisplayView;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Not an Activity: constructing it starts the download of url (a post's image or video) into the
 * app's Download folder on external storage, under the URL's file name. A progress dialog shows
 * while it runs, and a toast tells where the file was saved or that it failed.
 */
public class DownloadFileActivity {

	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;

	public DownloadFileActivity(FragmentActivity mfragmentActivity, String url) {
		fragmentActivity = mfragmentActivity;
		myCommomMethod = new MyCommomMethod(mfragmentActivity);
		new DownloadFile().execute(url);
	}

	private class DownloadFile extends AsyncTask<String, Integer, String> {
		ProgressDialog barProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				barProgressDialog = new ProgressDialog(fragmentActivity);
				barProgressDialog.setMessage(fragmentActivity.getResources().getString(R.string.download_in_progress));
				barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				barProgressDialog.setMax(100);
				barProgressDialog.setCancelable(false);
				barProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the saved file's path, or null when the download failed.
		 */
		@Override
		protected String doInBackground(String... params) {
			String path = null;
			try {
				// The post URLs are raw and may hold spaces.
				String url = params[0].replaceAll(" ", "%20");
				File file = new File(fragmentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = null;
				OutputStream out = null;
				try {
					int total = connection.getContentLength();
					in = connection.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int done = 0, count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						done += count;
						// The length is -1 when the server does not send it; the bar then stays at 0.
						if (total > 0) {
							publishProgress((int) (done * 100L / total));
						}
					}
					out.close();
					out = null;
					path = file.getAbsolutePath();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception ignored) {
						}
						file.delete();
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			barProgressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (barProgressDialog != null && barProgressDialog.isShowing()) {
					barProgressDialog.dismiss();
				}
				if (result != null) {
					myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.download_saved_at, result));
				} else {
					myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.download_failed));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
