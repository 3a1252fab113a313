/*
 * Stand-in for the handmark Android-PullToRefresh fork (com.handmark.pulltorefresh.library) the app
 * was built with; no registry serves it. PullToRefreshBase wraps one refreshable view (made by the
 * subclass in createRefreshableView), lets the user pull it from its start or end (as the Mode
 * permits and isReadyForPullStart/End allow), reports the pull's states to an OnPullEventListener
 * and, on release past the threshold or on setRefreshing(), shows a progress indicator and calls
 * the refresh listener; onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Pull distance (after friction) past which a release starts the refresh, in dp. */
    private static final int THRESHOLD_DP = 64;
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private Mode mDirection = Mode.PULL_FROM_START;
    private boolean mIsBeingDragged;
    private float mInitialMotion;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);

        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        mRefreshableView = createRefreshableView(context, attrs);

        LayoutParams indicator = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicator.gravity = android.view.Gravity.CENTER;
        LayoutParams content = vertical
                ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        super.addView(mHeader, -1, indicator);
        super.addView(mRefreshableView, -1, content);
        super.addView(mFooter, -1, new LayoutParams(indicator));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children given in a layout go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Starts a refresh from code: from the end when the mode is PULL_FROM_END, else from the start. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            startRefreshing(mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    public final void onRefreshComplete() {
        mIsBeingDragged = false;
        setPullOffset(0);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        if (mState != State.RESET) {
            setState(State.RESET);
        }
    }

    private void startRefreshing(final Mode direction) {
        mDirection = direction;
        setPullOffset(0);
        (direction == Mode.PULL_FROM_END ? mFooter : mHeader).setVisibility(VISIBLE);
        setState(State.REFRESHING);
        // As the library does once its indicator has scrolled into view: the listener is called on
        // a later pass of the main loop, so a listener set just after setRefreshing() is called.
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener(direction);
            }
        });
    }

    private void callRefreshListener(Mode direction) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        mState = state;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mDirection);
        }
    }

    private boolean canPull() {
        return mMode != Mode.DISABLED && mState != State.REFRESHING;
    }

    private float motion(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? event.getY() : event.getX();
    }

    /** Starts a drag once the motion passes the slop towards a pull the mode and the view allow. */
    private void checkDragStart(float position) {
        float diff = position - mInitialMotion;
        if (Math.abs(diff) <= mTouchSlop) {
            return;
        }
        if (diff > 0 && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && isReadyForPullStart()) {
            mDirection = Mode.PULL_FROM_START;
        } else if (diff < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd()) {
            mDirection = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mInitialMotion = position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(motion(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mIsBeingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(motion(event));
                }
                if (mIsBeingDragged) {
                    float diff = (motion(event) - mInitialMotion) / FRICTION;
                    float offset = mDirection == Mode.PULL_FROM_START ? Math.max(0, diff) : Math.min(0, diff);
                    setPullOffset(offset);
                    State state = Math.abs(offset) >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (state != mState) {
                        setState(state);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(mDirection);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void setPullOffset(float offset) {
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            mRefreshableView.setTranslationY(offset);
        } else {
            mRefreshableView.setTranslationX(offset);
        }
    }
}
