package com.talrelix.socialmedia.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe-to-dismiss touch listener for a RecyclerView. Only its DismissCallbacks contract is used
 * (AchivementMainActivity implements it and never installs the listener), so the listener itself
 * consumes no touches.
 */
public class SwipeDismissRecyclerViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
    }

    private RecyclerView mRecyclerView;
    private DismissCallbacks mCallbacks;

    public SwipeDismissRecyclerViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
