/*
 * Serves as the launch screen: it first measures the display and saves width, height and diagonal
 * inches in MyCommonSession. If the tutorial-seen flag is null, it shows a seven-page swipeable
 * tutorial whose skip button saves the flag and goes to registration. Otherwise it goes straight
 * to registration when no logged user ID is stored, or to the home activity when one is. Tutorial
 * pages come from TestFragmentAdapter, which indexes the title and description lists and the two
 * drawable arrays by the same position.
 */
package com.talrelix.socialmedia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.ViewPager.CirclePageIndicator;
import com.talrelix.socialmedia.ViewPager.PageIndicator;
import com.talrelix.socialmedia.ViewPager.TutorialFragment;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

public class SplashTutorialScreen extends FragmentActivity {

    ViewPager viewPager;
    LinearLayout linear_skip;
    TextView txt_skip;
    FragmentManager fragmentManager;
    PageIndicator mIndicator;
    ArrayList<String> arrayList_Title, arrayList_desc;
    /**
     * logo and bottom run parallel to arrayList_Title and arrayList_desc; getItem reads all four
     * at one index, so all must keep the same length of seven.
     */
    int[] logo = {R.drawable.slide1_logo, R.drawable.side2_logo, R.drawable.slide3_logo,
            R.drawable.slide4_logo, R.drawable.slide5_logo, R.drawable.slide6_logo,
            R.drawable.slide7_logo};
    int[] bottom = {R.drawable.slide1_bottomimg, R.drawable.slide2_bottomimg, R.drawable.slide3_bottomimg,
            R.drawable.slide4_bottomimg, R.drawable.slide5_bottomimg, R.drawable.slide6_bottomimg,
            R.drawable.slide7_bottomimg};
    MyCommonSession myCommonSession;
    /**
     * Filled by getDeviceWidthHeight and also saved in the session; only hight has an explicit
     * initializer, but both start at 0 as fields.
     */
    int width, hight = 0;
    float device_density = 0;
    double deviceScreenSizeInInch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            }
            myCommonSession = new MyCommonSession(this);
            // Measured before the branch, so the session receives the screen size on every launch,
            // whichever path follows.
            getDeviceWidthHeight();
            // A null flag means the tutorial was never finished or skipped; once the skip button
            // stores "1", later launches take the else branch.
            if (myCommonSession.getTutorialSeenFlag() == null) {
                setContentView(R.layout.splash_tutorial);
                viewPager = (ViewPager) findViewById(R.id.pager);
                mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                linear_skip = (LinearLayout) findViewById(R.id.skip_ll);
                txt_skip = (TextView) findViewById(R.id.next_txt);
                // Manager for Fragment
                fragmentManager = getSupportFragmentManager();
                // adding Title in ArrayList
                arrayList_Title = new ArrayList<String>();
                arrayList_desc = new ArrayList<String>();
                arrayList_Title.clear();
                arrayList_desc.clear();
                arrayList_Title.add(getResources().getString(R.string.tutorial1_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial2_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial3_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial4_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial5_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial6_title));
                arrayList_Title.add(getResources().getString(R.string.tutorial7_title));

                arrayList_desc.add(getResources().getString(R.string.tutorial1_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial2_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial3_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial4_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial5_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial6_message));
                arrayList_desc.add(getResources().getString(R.string.tutorial7_message));

                // The same button reads Skip or OK depending on the page; either way it marks the
                // tutorial seen and replaces this screen with registration, so Back does not
                // return here.
                linear_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            myCommonSession.storeTutorialSeenFlag("1");
                            Intent in = new Intent(SplashTutorialScreen.this, RegisterActivity.class);
                            startActivity(in);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                setSlideShow();
            } else {
                // A null user ID is taken to mean nobody is logged in, so registration opens;
                // otherwise the home activity opens. Both finish this screen.
                if (myCommonSession.getLoggedUserID() == null) {
                    Intent in = new Intent(this, RegisterActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(this, IntiGramHomeActivity.class);
                    startActivity(in);
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSlideShow() {
        try {
            // A limit equal to the page count, seven, keeps every tutorial fragment alive instead
            // of recreating pages as the user swipes.
            viewPager.setOffscreenPageLimit(arrayList_Title.size());
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops parent views from taking over the swipe; returning false still lets
                    // the ViewPager handle the touch itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                    // Position 6 is the seventh and last page, so the button changes to OK there
                    // and back to Skip on earlier pages.
                    if (position == 6) {
                        txt_skip.setText(getResources().getString(R.string.tutorial_ok));
                    } else {
                        txt_skip.setText(getResources().getString(R.string.tutorial_skip));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });

            // The adapter reads arrayList_Title.size() when it is constructed, so it must be
            // created after both lists are filled in onCreate.
            TestFragmentAdapter mAdapter = new TestFragmentAdapter(fragmentManager);
            viewPager.setAdapter(mAdapter);
            // The indicator is bound after the adapter is set so it can read the page count.
            mIndicator.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TestFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Fixed at construction from the title list size (seven); later changes to the list do not
         * change it unless setCount is called.
         */
        private int mCount = arrayList_Title.size();

        public TestFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds each page from the entries at the same position in the four parallel sources,
            // passing the position along as well.
            return TutorialFragment.newInstance(arrayList_Title.get(position), arrayList_desc.get(position),
                    logo[position], bottom[position], position);
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList_Title.get(position);
        }


        /**
         * Accepts only counts from 1 to 10 and refreshes the pager; for example, 12 or 0 is
         * ignored and the count stays as it was.
         */
        public void setCount(int count) {
            if (count > 0 && count <= 10) {
                mCount = count;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The diagonal is found with Pythagoras on physical inches per axis. For example, 1080 by 1920
     * pixels at 400 dpi on both axes gives 2.7 and 4.8 inches, 7.29 plus 23.04 equals 30.33, and
     * its square root is about 5.51 inches.
     */
    private void getDeviceWidthHeight() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            width = display.getWidth();  // deprecated
            hight = display.getHeight();  // deprecated
            device_density = metrics.densityDpi;
            // calculating device size in inch
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            deviceScreenSizeInInch = Math.sqrt(x + y);
            myCommonSession.storeDeviceInch(String.valueOf(deviceScreenSizeInInch));
            myCommonSession.storeDeviceWidth(width);
            myCommonSession.storeDeviceHeight(hight);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage().toString());
        }
    }
}
