/*
 * Adds horizontalSpace between grid columns and verticalSpace above every row after the first. It
 * splits each row's gaps so that every cell gives up the same total width. The span count is read
 * from a GridLayoutManager; any other layout manager is treated as a single column.
 */
package com.obdetec.project.Utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the cells of a grid: horizontalSpace (px) between columns, verticalSpace (px)
 * between rows, none at the outer edges. Every column keeps the same width.
 */
public class NewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public NewSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps whatever offsets it already has.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        // The column comes from the adapter position, which matches the grid only while every item
        // fills exactly one span.
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        // With 3 spans and a 30px gap, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
        // and 20/0. Every cell loses 20px in total, and adjacent cells meet with a 30px gap
        // between them.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
