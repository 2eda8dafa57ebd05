/*
 * Places RecyclerView items left to right and wraps to a new row when the next item's decorated
 * width no longer fits between the horizontal paddings, then scrolls the result vertically.
 * onLayoutChildren measures every adapter item, records its rectangle in content coordinates
 * (before any scroll) in itemRects, and groups items into Row objects through commitCurrentRow,
 * which also vertically centers shorter items in their row. totalHeight bounds scrollVerticallyBy.
 * Both a layout pass and each scroll end in layoutVisibleRows, which attaches only the rows that
 * overlap the viewport shifted by scrollOffset.
 */
package com.wellatra.common.widget.refresh.flow;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Refers to this same instance; getVisibleHeight reads the sizes through it.
     */
    public final FlowLayoutManager layoutManager;
    public int width;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    /**
     * Width between left and right padding. An item stays on the current row while offsetX plus
     * its decorated width is at most this value.
     */
    public int usableWidth;
    /**
     * Pixels scrolled from the top of the content. scrollVerticallyBy keeps it between 0 and
     * totalHeight minus the visible height, and it is subtracted from stored rects when views are
     * placed.
     */
    public int scrollOffset = 0;
    public int totalHeight = 0;
    public Row currentRow = new Row();
    public List<Row> rows = new ArrayList<>();
    /**
     * Keyed by adapter position. The rects are in unscrolled content coordinates and are the same
     * objects held by each Item.
     */
    public SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * Views measured during the current pass; the CheckBox loop checks this list for repeats.
     */
    public List<View> measuredViews = new ArrayList<>();

    public FlowLayoutManager() {
        layoutManager = this;
        // Lets RecyclerView size itself from the laid-out children when its own size is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getItemCount() {
        // Reports the adapter's item count, so a result of 0 means the adapter has no items.
        return super.getItemCount();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offsetY;
        int i2;
        // All per-pass state is reset so that rows and rects are rebuilt from scratch on every
        // layout.
        totalHeight = 0;
        int offsetX = 0;
        offsetY = this.paddingTop;
        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        measuredViews.clear();
        removeAllViews();
        int childCount = getItemCount();
        // An empty adapter leaves nothing to place, so the scroll position goes back to the top.
        if (childCount == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // A pre-layout with nothing attached has no views to animate, so the pass is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Attached views were just scrapped, so this holds on each pass that gets here, and the
        // sizes and paddings are read again each time.
        if (getChildCount() == 0) {
            width = getWidth();
            getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            usableWidth = width - paddingLeft - paddingRight;
        }
        // Height of the tallest item in the current row so far; it becomes the row height.
        int maxHeight = 0;
        for (i2 = 0; i2 < getItemCount(); i2++) {
            View scrap = recycler.getViewForPosition(i2);
            // If a CheckBox that was already measured in this pass comes back, the position is
            // requested again until another view is returned.
            while (scrap instanceof CheckBox) {
                if (measuredViews.contains(scrap)) {
                    scrap = recycler.getViewForPosition(i2);
                } else {
                    break;
                }
            }
            // 8 is View.GONE: gone items get no rect and join no row.
            if (8 != scrap.getVisibility()) {
                measureChildWithMargins(scrap, 0, 0);
                int right = this.getDecoratedMeasuredWidth(scrap);
                int height = this.getDecoratedMeasuredHeight(scrap);
                measuredViews.add(scrap);
                // Example: usableWidth 300, offsetX 250, item width 60 gives 310 > 300, so the row
                // is closed, offsetY grows by its height, and the item starts the next row at
                // paddingLeft with offsetX = 60.
                if (offsetX + right <= usableWidth) {
                    int left = paddingLeft + offsetX;
                    Rect rect = this.itemRects.get(i2);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, offsetY, left + right, offsetY + height);
                    this.itemRects.put(i2, rect);
                    maxHeight = Math.max(maxHeight, height);
                    currentRow.addItem(new Item(height, scrap, rect));
                    currentRow.setTop(offsetY);
                    currentRow.setHeight(maxHeight);
                    offsetX += right;
                } else {
                    // The row is committed before offsetY moves, because centering uses the row's
                    // own top and height.
                    commitCurrentRow();
                    offsetY += maxHeight;
                    totalHeight += maxHeight;
                    int left = paddingLeft;
                    Rect rect = itemRects.get(i2);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, offsetY, left + right, offsetY + height);
                    itemRects.put(i2, rect);
                    currentRow.addItem(new Item(height, scrap, rect));
                    currentRow.setTop(offsetY);
                    currentRow.setHeight(height);
                    maxHeight = height;
                    offsetX = right;
                }
            }
            // The last row is never closed by a wrap, so it is committed and counted at the last
            // position, also when that item is gone.
            if (i2 == getItemCount() - 1 && !currentRow.items.isEmpty()) {
                commitCurrentRow();
                totalHeight += maxHeight;
            }
        }
        // This floor keeps totalHeight minus the visible height from going negative, so content
        // shorter than the view cannot scroll.
        totalHeight = Math.max(totalHeight, getVisibleHeight());
        layoutVisibleRows(recycler, state);
    }

    /**
     * Attaches the rows that overlap the viewport and removes the rest, whose views the rows keep.
     * It runs after every layout and every scroll.
     */
    public final void layoutVisibleRows(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (state.isPreLayout()) {
            return;
        }
        // The viewport in content coordinates: the padded area moved down by scrollOffset.
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                scrollOffset + (getHeight() - getPaddingBottom()));

        int childCount = rows.size();
        for (int i = 0; i < childCount; i++) {
            Row row = rows.get(i);
            float rowTop = row.top;
            float rowBottom = rowTop + row.height;
            // The row overlaps the viewport. Rows that only touch its edge count as outside.
            if (rowTop < displayFrame.bottom && displayFrame.top < rowBottom) {
                List<Item> items = row.items;
                int innerCount = items.size();
                for (int j = 0; j < innerCount; j++) {
                    View scrap = items.get(j).view;
                    measureChildWithMargins(scrap, 0, 0);
                    addView(scrap);
                    Rect rect = items.get(j).rect;
                    // Subtracting scrollOffset turns stored content coordinates into on-screen
                    // positions.
                    layoutDecoratedWithMargins(scrap, rect.left, rect.top - scrollOffset,
                            rect.right, rect.bottom - scrollOffset);
                }
            } else {
                List<Item> items = row.items;
                int innerCount = items.size();
                for (int j = 0; j < innerCount; j++) {
                    View scrap = items.get(j).view;
                    removeView(scrap);
                }
            }
        }
    }

    // Vertically centers items shorter than the row, then stores the row and starts a new one.
    public final void commitCurrentRow() {
        // Each item's rect is looked up by adapter position through getPosition(view).
        List<FlowLayoutManager.Item> items = currentRow.items;
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            FlowLayoutManager.Item item = items.get(i);
            View view = item.view;
            int pos = this.getPosition(view);
            Rect rect = itemRects.get(pos);
            if (rect != null) {
                // Target top = row top + (row height − item height) / 2. Example: top 100, height
                // 40, item 20 gives 110. An item only moves when its top is above that target.
                if (rect.top < currentRow.top
                        + 0.5f * (currentRow.height - items.get(i).height)) {
                    rect = itemRects.get(pos);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    // The bottom comes from the current decorated measured height, not the stored
                    // Item height.
                    rect.set(itemRects.get(pos).left, (int) (currentRow.top
                                    + ((currentRow.height - items.get(i).height) * 0.5f)),
                            itemRects.get(pos).right, (int) (currentRow.top
                                    + ((currentRow.height - items.get(i).height) * 0.5f)
                                    + getDecoratedMeasuredHeight(view)));
                    itemRects.put(pos, rect);
                    item.setRect(rect);
                    items.set(i, item);
                }
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new Row();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = dy;
        // Clamps travel to the content. Example: totalHeight 1000, visible 600, scrollOffset 380,
        // dy 50 gives 430 > 400, so travel is 20.
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            travel = totalHeight - getVisibleHeight() - scrollOffset;
        }
        scrollOffset += travel;
        // Shifts the attached views by the amount actually travelled. layoutVisibleRows then
        // attaches rows that came into view and removes those that left.
        offsetChildrenVertical(-travel);
        layoutVisibleRows(recycler, state);
        // A result smaller than dy tells RecyclerView that the edge was reached.
        return travel;
    }

    public final int getVisibleHeight() {
        // Visible height is the view height minus top and bottom padding.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom() -
                layoutManager.getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    public int findLastVisibleItemPosition() {
        if (scrollOffset == 0) {
            // At the top, the result is the number of attached children.
            return getChildCount();
        }
        int pos = 0;
        for (Row row : rows) {
            // This sums the item counts of the rows before the first row whose first item's rect
            // spans scrollOffset, then adds the attached child count. If no row matches, the
            // result is the total item count of all rows.
            if (scrollOffset >= row.items.get(0).rect.top
                    && scrollOffset < row.items.get(0).rect.bottom) {
                pos += getChildCount();
                break;
            }
            pos += row.items.size();
        }
        return pos;
    }

    public class Row {
        /**
         * Top and height in content pixels. The height is the tallest item's decorated height.
         */
        public float top;
        public float height;
        public List<Item> items = new ArrayList<>();

        public void addItem(Item item) {
            items.add(item);
        }

        public void setTop(float rowTop) {
            this.top = rowTop;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    public class Item {

        /**
         * Decorated measured height captured when the item was measured, used for centering.
         */
        public int height;
        public View view;
        /**
         * Shares its object with itemRects, so centering updates both.
         */
        public Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

}
