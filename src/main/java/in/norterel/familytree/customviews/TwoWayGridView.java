/*
 * Places items in a single horizontal LinearLayout inside a HorizontalScrollView. setAdapter moves
 * the DataSetObserver from the old adapter to the new one and fills the row at once. The observer
 * refills the row on every change or invalidation. Each fill removes all views and asks the
 * adapter for a fresh view per position with no convertView, so nothing is recycled and every item
 * exists at once.
 */
package in.norterel.familytree.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * One horizontally scrolling row holding a view for every item of its adapter. The row is rebuilt
 * when the adapter's data changes. Clicks are left to the item views.
 */
public class TwoWayGridView extends HorizontalScrollView {
    /**
     * The scroll view's only direct child, since HorizontalScrollView allows just one; the items
     * go into it.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow past the screen, so the scroll view can scroll it.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from refilling this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which leaves the row empty.
        fillRow();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // With null as convertView the adapter builds a new view every time; row is passed as
            // the parent for layout params.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
