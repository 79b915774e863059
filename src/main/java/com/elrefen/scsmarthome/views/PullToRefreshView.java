package com.elrefen.scsmarthome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新,上拉加载更多的容器.它包着一个列表(AdapterView),并在其上下加一行状态文字.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * A drag must go further than this, in dp, to refresh.
	 */
	private static final int PULL_THRESHOLD_DP = 40;

	private final int mThreshold;
	private AdapterView<?> mAdapterView;
	private TextView mHeaderView, mFooterView;
	private float mDownY;
	/**
	 * The text given to onHeaderRefreshComplete followed by the time; shown under the header's
	 * text at the next refresh.
	 */
	private String mLastUpdate;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		mHeaderView = newStateView("正在刷新...");
		mFooterView = newStateView("正在加载...");
		addView(mHeaderView, 0);
		addView(mFooterView);
	}

	private TextView newStateView(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes the gesture from the list once it is a pull that refreshes.
			return pullDirection(e.getY() - mDownY) != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			int direction = pullDirection(e.getY() - mDownY);
			if (direction > 0) {
				mHeaderView.setText(mLastUpdate == null ? "正在刷新..." : "正在刷新...\n" + mLastUpdate);
				mHeaderView.setVisibility(VISIBLE);
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else if (direction < 0) {
				mFooterView.setVisibility(VISIBLE);
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			}
		}
		return true;
	}

	/**
	 * 1 for a drag down past the threshold while the list shows its first row, -1 for a drag up
	 * past it while the list shows its last row, otherwise 0.
	 */
	private int pullDirection(float deltaY) {
		if (mAdapterView == null) {
			return 0;
		}
		if (deltaY > mThreshold && isFirstRowShown()) {
			return 1;
		}
		if (deltaY < -mThreshold && isLastRowShown()) {
			return -1;
		}
		return 0;
	}

	private boolean isFirstRowShown() {
		View first = mAdapterView.getChildAt(0);
		return first == null || (mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop());
	}

	private boolean isLastRowShown() {
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom());
	}

	/**
	 * Hides the header and keeps lastUpdated, followed by the time, as its last-update line.
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		mLastUpdate = lastUpdated + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
		mHeaderView.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mFooterView.setVisibility(GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
