/*
 * Scroll listener that records the last visible item position on every scroll and forwards each
 * scroll delta to its callback. When scrolling stops near the end of the list, it tells the
 * callback that the end was reached. onScrollStateChanged only reads lastVisiblePosition, so an
 * end check before any onScrolled call sees the starting value of 0. The layout manager kind is
 * detected on the first scroll and cached after that.
 */
package com.dravevo.proxy.view.baserecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OnRecyclerViewScrollImpl extends RecyclerView.OnScrollListener {

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Set on the first onScrolled call and reused without being checked again.
     */
    public LAYOUT_MANAGER_TYPE layoutManagerType;

    private OnRecyclerViewScrollCallback callback;


    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    private int lastVisiblePosition;

    /**
     * Buffer for staggered grids with one slot per span, sized to the span count on first use.
     */
    private int[] lastPositions;

    /**
     * Returns the largest entry; for example, {7, 9, 8} gives 9. positions must have at least one
     * element.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public interface OnRecyclerViewScrollCallback {

        void onReachedEnd(RecyclerView recyclerView, int newState);

        void onScrollDelta(RecyclerView recyclerView, int dx, int dy);
    }

    public void setCallback(OnRecyclerViewScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Fires only when scrolling is idle and children are attached. With 20 items the threshold
        // is 18, so a last visible position of 18 or 19 triggers it.
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastVisiblePosition >= totalItemCount - 2) {
                if (callback != null) {
                    callback.onReachedEnd(recyclerView, newState);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (callback != null) {
            callback.onScrollDelta(recyclerView, dx, dy);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid manager matches the first test
        // and is stored as LINEAR. The LINEAR branch's findLastVisibleItemPosition gives the same
        // answer for it.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other kind of layout manager throws on the first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition =
                        ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // Fills in the last visible position of each span, and the largest of these is the
                // furthest item shown.
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
            default:
                break;
        }
    }
}
