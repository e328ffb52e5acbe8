// Stand-in for com.chanven.lib.cptr.PtrFrameLayout: wraps its content view, pull-down or autoRefresh refreshes, scrolling to the end loads more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private View content;
    private TextView header;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing, loadMoreEnable, loadingMore, hasMore = true;
    private float downY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == header || content != null) return;
        content = child;
        RecyclerView recyclerView = findRecyclerView(child);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        performLoadMore();
                    }
                }
            });
        }
    }

    private void showHeader(boolean show) {
        if (header == null) {
            header = new TextView(getContext());
            header.setText("正在刷新...");
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, 24, 0, 24);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        header.setVisibility(show ? VISIBLE : GONE);
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * Here atOnce is ignored: refresh always starts on the next frame, and no header is scrolled
     * into view. In the library, atOnce chooses between refreshing at once and refreshing after
     * the header has moved down.
     */
    public void autoRefresh(boolean atOnce) {
        post(new Runnable() {
            @Override
            public void run() {
                performRefresh();
            }
        });
    }

    private void performRefresh() {
        if (refreshing || ptrHandler == null) return;
        refreshing = true;
        showHeader(true);
        ptrHandler.onRefreshBegin(this);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        showHeader(false);
        onRefreshComplete();
    }

    protected void onRefreshComplete() {
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Asks the listener for the next page when load-more is on, more pages remain and none is loading. */
    public boolean performLoadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore || refreshing || onLoadMoreListener == null) return false;
        loadingMore = true;
        onLoadMoreListener.loadMore();
        return true;
    }

    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && ptrHandler != null
                && ev.getY() - downY > 24 && ptrHandler.checkCanDoRefresh(this, content, header);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            performRefresh();
        }
        return true;
    }
}
