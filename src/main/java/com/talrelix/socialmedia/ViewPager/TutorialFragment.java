/*
 * One page of a tutorial pager: it shows a title, a description, and top and bottom images, with a
 * background color picked from seven preset colors by its position. The values are set in
 * newInstance, written to the saved state in onSaveInstanceState and read back in onCreate, so a
 * page the system recreates through the no-argument constructor still has them before onCreateView
 * uses them.
 */
package com.talrelix.socialmedia.ViewPager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.R;

public class TutorialFragment extends Fragment {

	String title;
	
	String desc;
	
	int topLogo;
	
	int bottomLogo;
	
	int pos;

	private static final String KEY_CONTENT = "TutorialFragment:Content";
	/**
	 * This field is static and is overwritten by each page's onCreateView, so it holds the child
	 * manager of whichever page last created its view.
	 */
	public static FragmentManager fragmentManager;
	
	
	/**
	 * Values are stored in plain fields, not in fragment arguments. They are saved and restored
	 * through the instance state when the fragment is recreated.
	 */
	public static TutorialFragment newInstance(String mtitle, String mDesc, int rTopLogo, int rBottomLogo, int position) {

		TutorialFragment fragment = new TutorialFragment();

		
		fragment.title = mtitle;
		fragment.desc = mDesc;
		fragment.pos = position;
		fragment.topLogo = rTopLogo;
		fragment.bottomLogo = rBottomLogo;
		

		


		return fragment;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title key acts as a marker: if it is missing, none of the other values are read and
		// the fields keep whatever they already hold.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			// Restores the values saved in onSaveInstanceState.
			title = savedInstanceState.getString(KEY_CONTENT);
			desc = savedInstanceState.getString(KEY_CONTENT + ":desc");
			topLogo = savedInstanceState.getInt(KEY_CONTENT + ":topLogo");
			bottomLogo = savedInstanceState.getInt(KEY_CONTENT + ":bottomLogo");
			pos = savedInstanceState.getInt(KEY_CONTENT + ":pos");
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater
				.inflate(R.layout.splash_tutorial_view, null);
		try {
			fragmentManager = getChildFragmentManager();

			TextView txt_title = (TextView) layout
					.findViewById(R.id.tutorial_title1);
			TextView txt_desc = (TextView) layout
					.findViewById(R.id.tutorial_title2);
			
			ImageView img_top = (ImageView) layout
					.findViewById(R.id.tutorial_top_image);
			
			ImageView img_bottom = (ImageView) layout
					.findViewById(R.id.tutorial_bottom_image);
			
			RelativeLayout relative_bg = (RelativeLayout) layout.findViewById(R.id.mainBG);



			// Positions 0 to 6 map to tutorial_bg1 through tutorial_bg7; any other position, such
			// as 7, leaves the layout's own background.
			if(pos == 0){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg1));
			} else if(pos == 1){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg2));
			} else if(pos == 2){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg3));
			}else if(pos == 3){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg4));
			}else if(pos == 4){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg5));
			}else if(pos == 5){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg6));
			}else if(pos == 6){
				relative_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.tutorial_bg7));
			}



			txt_title.setText(title);
			txt_desc.setText(desc);
			// These are the resource ids passed to newInstance; an exception here or above is only
			// printed, and the partly filled layout is still returned.
			img_top.setImageResource(topLogo);
			img_bottom.setImageResource(bottomLogo);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys must match the ones onCreate reads, and all five values are saved so that a
		// recreated page looks the same.
		outState.putString(KEY_CONTENT, title);
		outState.putString(KEY_CONTENT + ":desc", desc);
		outState.putInt(KEY_CONTENT + ":topLogo", topLogo);
		outState.putInt(KEY_CONTENT + ":bottomLogo", bottomLogo);
		outState.putInt(KEY_CONTENT + ":pos", pos);
		
	}
}
