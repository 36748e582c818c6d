/*
 * Child views come from the adapter only inside onLayout, and only when there are no children. The
 * data set observer removes all children, so the next layout pass builds every row again from
 * scratch. Rows are measured at their natural width and placed edge to edge. Their total width,
 * mRowsWidth, bounds scrollTo. Touches become a sideways scroll once they pass the touch slop;
 * otherwise the row under the lift point is clicked.
 */
package com.common.ais;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's rows out left to right, scrolls them sideways with a finger drag and reports
 * a tap on a row to the OnItemClickListener. The rows are built again when the data set changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Total width of the laid-out rows, set on each layout; scrollTo uses it to bound the scroll.
	 */
	private int mRowsWidth;
	private float mDownX, mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Emptying the children is what makes the next onLayout call getView again for every
			// position.
			removeAllViewsInLayout();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		// Called at once so that rows from any earlier adapter are dropped and a layout is
		// requested.
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null)
			return;
		// All rows are built in one pass, with no reuse of row views (convertView is always null).
		if (getChildCount() == 0)
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View row = mAdapter.getView(i, null, this);
				LayoutParams params = row.getLayoutParams();
				// A row without layout params is as wide as its content and as tall as the list.
				addViewInLayout(row, -1, params == null ? new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
						: params, true);
			}
		int x = 0, height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// Width UNSPECIFIED lets a row take its natural width; height AT_MOST keeps it within
			// the list's height.
			row.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), 0, row.getLayoutParams().width),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height,
							MeasureSpec.AT_MOST), 0,
							row.getLayoutParams().height));
			row.layout(x, 0, x + row.getMeasuredWidth(), row.getMeasuredHeight());
			x += row.getMeasuredWidth();
		}
		mRowsWidth = x;
		// Clamps the current scroll again, as the rows or the view may have narrowed.
		scrollTo(getScrollX(), 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Example: rows 900 wide in a 400-wide view scroll from 0 to 500. When the rows are
		// narrower than the view, the upper bound is negative and max pins the scroll to 0.
		super.scrollTo(Math.max(0, Math.min(x, mRowsWidth - getWidth())), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the slop is passed, dragging stays on until the next down.
			if (Math.abs(event.getX() - mDownX) > mTouchSlop)
				mDragging = true;
			if (mDragging)
				scrollBy((int) (mLastX - event.getX()), 0);
			mLastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging)
				for (int i = 0; i < getChildCount(); i++) {
					View row = getChildAt(i);
					// The lift point plus the scroll offset gives a content position comparable
					// with the row bounds.
					int x = (int) event.getX() + getScrollX();
					if (x >= row.getLeft() && x < row.getRight()) {
						performItemClick(row, i, mAdapter.getItemId(i));
						break;
					}
				}
			break;
		}
		// Consuming every event, down included, keeps the rest of the gesture coming to this view.
		return true;
	}
}
