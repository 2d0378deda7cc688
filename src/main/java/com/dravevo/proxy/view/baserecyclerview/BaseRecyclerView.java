/*
 * RecyclerView that sets up a LinearLayoutManager and passes scroll events from one
 * OnRecyclerViewScrollImpl on to an outside callback. setScrollCallback installs that listener and
 * registers this view as its callback, so events flow from the listener to this view and then to
 * scrollCallback. End-of-list notices are delayed by 200 ms on the main thread. scrollToItemSmooth
 * scrolls a target item to the top, and chains a second scroll when the target starts off screen
 * below. The listener is removed and dropped when the view leaves the window.
 */
package com.dravevo.proxy.view.baserecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MainThread;

public class BaseRecyclerView extends RecyclerView implements
        OnRecyclerViewScrollImpl.OnRecyclerViewScrollCallback {

    private OnRecyclerViewScrollImpl scrollImpl;
    private OnRecyclerViewScrollImpl.OnRecyclerViewScrollCallback scrollCallback;

    private boolean hasScrollListener;
    private boolean pendingScroll;
    private int pendingPosition;

    public BaseRecyclerView(Context context) {
        this(context, null, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // Declares that adapter changes do not change this view's own size, so RecyclerView can
        // skip relaying out the view itself.
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Passes the notice on only while scrollImpl exists, and posts it 200 ms later through
     * MainThread. scrollCallback is checked when the task runs, so a callback cleared in between
     * receives nothing.
     */
    @Override
    public void onReachedEnd(final RecyclerView recyclerView, final int newState) {
        if (scrollImpl != null) {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollCallback != null) {
                        scrollCallback.onReachedEnd(recyclerView, newState);
                    }
                }
            }, 200L);

        }
    }

    @Override
    public void onScrollDelta(RecyclerView recyclerView, int dx, int dy) {
        if (scrollCallback != null) {
            scrollCallback.onScrollDelta(recyclerView, dx, dy);
        }
    }

    /**
     * Removes the existing listener before adding it again, so repeated calls never register it
     * twice. Returns this so calls can be chained.
     */
    public BaseRecyclerView setScrollCallback(OnRecyclerViewScrollImpl.OnRecyclerViewScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        if (scrollImpl == null) {
            scrollImpl = new OnRecyclerViewScrollImpl();
        } else {
            removeOnScrollListener(scrollImpl);
        }
        addOnScrollListener(scrollImpl);
        scrollImpl.setCallback(this);
        hasScrollListener = true;
        return this;
    }

    /**
     * Picks one of three cases from where adapterPosition falls among the attached children. Above
     * the first child, smoothScrollToPosition scrolls only until the item shows. Within range, it
     * scrolls by the child's top so the item lands at the top. Below the last child, it scrolls
     * until the item shows and saves the position, and the listener below calls this method again
     * once scrolling is idle.
     */
    public void scrollToItemSmooth(int adapterPosition) {
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each call's listener serves until the scroll it starts has settled.
                if (newState == SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                }
                // Example: with items 0 to 9 on screen, a target of 25 first scrolls until 25
                // shows at the bottom; once idle, this call repeats with 25 in range and aligns it
                // to the top.
                if (pendingScroll && newState == SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToItemSmooth(pendingPosition);
                }

            }
        });
        // These layout positions bound the items that are attached right now.
        int firstPosition = getChildLayoutPosition(getChildAt(0));
        int endPosition = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        if (adapterPosition < firstPosition) {
            smoothScrollToPosition(adapterPosition);
        } else if (adapterPosition <= endPosition) {
            // The child index is the distance from the first attached item; for example, a first
            // item of 10 and a target of 13 give child 3.
            int position = adapterPosition - firstPosition;
            if (position >= 0 && position < getChildCount()) {
                smoothScrollBy(0, getChildAt(position).getTop());
            }
        } else {
            smoothScrollToPosition(adapterPosition);
            pendingPosition = adapterPosition;
            pendingScroll = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (hasScrollListener) {
            removeOnScrollListener(scrollImpl);
            // Dropping scrollImpl makes a later setScrollCallback build a fresh listener.
            scrollImpl = null;
        }
        super.onDetachedFromWindow();
    }
}
