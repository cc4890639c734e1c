/*
 * A clickable text span that draws its text in opaque black bold and, when tapped, passes the
 * stored user ID and origin string to the shared redirect helper, together with the activity and a
 * session object built from that activity. The constructor needs the activity because both helpers
 * are created from it rather than from the plain context.
 */
package com.talrelix.socialmedia.HashTag;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class ShareUsernameText extends ClickableSpan{
	Context context;
	String userID, from;
	FragmentActivity fragmentActivity;

	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	
	public ShareUsernameText(Context ctx, FragmentActivity mfragmentActivity, String muserID, String mfrom){
		context=ctx;
		userID=muserID;
		from=mfrom;
		fragmentActivity=mfragmentActivity;
		
		myCommonSession=new MyCommonSession(fragmentActivity);
		myCommomMethod=new MyCommomMethod(fragmentActivity);
	}
	@Override
	public void updateDrawState(TextPaint ds) {// override updateDrawState
		// Alpha 255 keeps the text fully opaque; because super is not called, the span's default
		// link color and underline are not applied.
		ds.setARGB(255, 0,0,0);// set text color
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
	@Override
	public void onClick(View widget) {
		TextView tv = (TextView) widget;

		Spanned  s = (Spanned) tv.getText();

		// The span bounds come from the widget's own text, so the span must be attached to a
		// TextView whose text is Spanned or the cast fails.
		int     start = s.getSpanStart(this);
		int     end = s.getSpanEnd(this);

		String theWord = s.subSequence(start, end).toString();
		try{
			// A null or empty user ID makes the tap do nothing, and any exception from the
			// redirect is only printed.
			if(userID != null && !userID.equalsIgnoreCase("")){
				
				myCommomMethod.reDirectToPageOrUserProfile(userID, from, myCommonSession, fragmentActivity);

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
