/*
 * Callback that asks for more items, given item counts and the current position.
 */
package com.talrelix.socialmedia.customviews;

public interface OnMoreListener {
    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
