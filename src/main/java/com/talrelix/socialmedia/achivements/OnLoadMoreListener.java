/*
 * Callback with one no-argument method, onLoadMore, for implementers.
 */
package com.talrelix.socialmedia.achivements;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
