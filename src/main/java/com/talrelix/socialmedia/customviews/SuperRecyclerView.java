package com.talrelix.socialmedia.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrelix.socialmedia.R;

/**
 * A RecyclerView with pull-to-refresh, a progress view shown until an adapter is set, an empty
 * view shown while the adapter has no items, and a load-more callback with its own progress view.
 */
public class SuperRecyclerView extends FrameLayout {

    /**
     * Static, so it holds the progress view of the most recently created instance while that
     * instance is attached to a window. Each instance also keeps its own, which is the one its
     * methods use.
     */
    public static View mProgress;

    private View progressView;
    private View mMoreProgress;
    private View mEmpty;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mPtrLayout;

    private OnMoreListener mOnMoreListener;
    // How close to the end (in items) the last visible row must come before more is asked for.
    private int ITEM_LEFT_TO_LOAD_MORE = 10;
    private boolean isLoadingMore;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public SuperRecyclerView(Context context) {
        super(context);
        initView();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_super_recyclerview, this);
        mPtrLayout = (SwipeRefreshLayout) findViewById(R.id.super_recycler_swipe_refresh);
        // Pull-to-refresh stays off until a refresh listener is set.
        mPtrLayout.setEnabled(false);
        mRecycler = (RecyclerView) findViewById(R.id.super_recycler_list);
        progressView = findViewById(R.id.super_recycler_progress);
        mProgress = progressView;
        mMoreProgress = findViewById(R.id.super_recycler_more_progress);
        mEmpty = findViewById(R.id.super_recycler_empty);

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                processOnMore();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mProgress == null) {
            mProgress = progressView;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mProgress == progressView) {
            mProgress = null;
        }
        super.onDetachedFromWindow();
    }

    private void processOnMore() {
        RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || mRecycler.getAdapter() == null) {
            return;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        if (((totalItemCount - lastVisibleItemPosition) <= ITEM_LEFT_TO_LOAD_MORE
                || (totalItemCount - lastVisibleItemPosition) == 0 && totalItemCount > visibleItemCount)
                && !isLoadingMore) {
            // Asked once; the next request waits for a data change or setLoadingMore(false).
            isLoadingMore = true;
            if (mOnMoreListener != null) {
                mMoreProgress.setVisibility(View.VISIBLE);
                mOnMoreListener.onMoreAsked(mRecycler.getAdapter().getItemCount(), ITEM_LEFT_TO_LOAD_MORE, lastVisibleItemPosition);
            }
        }
    }

    /**
     * Called on every adapter data change: the spinners stop, load-more is armed again and the
     * empty view follows the item count.
     */
    private void update() {
        progressView.setVisibility(View.GONE);
        mMoreProgress.setVisibility(View.GONE);
        isLoadingMore = false;
        mPtrLayout.setRefreshing(false);
        showEmptyIfNeeded();
    }

    private void showEmptyIfNeeded() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter != null && adapter.getItemCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        mRecycler.setAdapter(adapter);
        progressView.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);
        mPtrLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        showEmptyIfNeeded();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.addItemDecoration(itemDecoration);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        mRecycler.addOnItemTouchListener(listener);
    }

    /**
     * null detaches the listener, so scrolling to the end asks for nothing.
     */
    public void setOnMoreListener(OnMoreListener onMoreListener) {
        mOnMoreListener = onMoreListener;
    }

    /**
     * max is how many items may remain below the last visible one when more is asked for.
     */
    public void setupMoreListener(OnMoreListener onMoreListener, int max) {
        mOnMoreListener = onMoreListener;
        ITEM_LEFT_TO_LOAD_MORE = max;
    }

    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void hideMoreProgress() {
        mMoreProgress.setVisibility(View.GONE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public View getMoreProgressView() {
        return mMoreProgress;
    }

    public View getEmptyView() {
        return mEmpty;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int colRes1, int colRes2, int colRes3, int colRes4) {
        mPtrLayout.setColorSchemeResources(colRes1, colRes2, colRes3, colRes4);
    }
}
