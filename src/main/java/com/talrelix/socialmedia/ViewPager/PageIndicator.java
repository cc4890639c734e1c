/*
 * Contract for a pager indicator that binds to a ViewPager, optionally at a starting page, and
 * also receives that pager's page changes itself.
 */
package com.talrelix.socialmedia.ViewPager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener  {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void notifyDataSetChanged();

    /**
     * Set a page change listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);


}
