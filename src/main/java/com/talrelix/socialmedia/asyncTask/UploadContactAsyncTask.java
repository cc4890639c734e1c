package com.talrelix.socialmedia.asyncTask;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

/**
 * Reads the phone numbers and email addresses of the phone's contacts and uploads them
 * (UPLOAD_CONTACT) so the server can find friends among them. The callers check the connection
 * and ask the user first. After a successful upload the contact flag is stored, so the home
 * screen does not ask again.
 */
public class UploadContactAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;
	MyCommonSession myCommonSession;
	FragmentActivity fragmentActivity;

	public UploadContactAsyncTask(FragmentActivity mfragmentActivity) {
		fragmentActivity = mfragmentActivity;
		myCommomMethod = new MyCommomMethod(mfragmentActivity);
		myCommonSession = new MyCommonSession(mfragmentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		String responce = null;
		try {
			// DATA1 is the number of a phone row and the address of an email row. Without the
			// READ_CONTACTS permission the query throws, and the upload ends as a failure.
			Cursor cursor = fragmentActivity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.DATA1},
					ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?",
					new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
					null);
			StringBuilder contacts = new StringBuilder();
			while (cursor.moveToNext()) {
				if (contacts.length() > 0) {
					contacts.append(",");
				}
				contacts.append(cursor.getString(0));
			}
			cursor.close();
			responce = myCommomMethod.uploadContact(contacts.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responce;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if ("Y".equalsIgnoreCase(result)) {
				// Any non-null flag stops IntiGramHomeActivity from asking again.
				myCommonSession.storeContactFlag("1");
				myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.success));
			} else {
				myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.try_again));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
