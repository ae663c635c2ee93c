/*
 * Everything turns on one number, mCurrentOffsetTop. Drags set it directly, animateOffsetTo eases
 * it, and setTargetOffsetTop moves the child and both drawables by the change. dispatchDraw draws
 * the refresh drawable when the offset is positive and the load drawable when it is negative. A
 * gesture goes through onInterceptTouchEvent and onTouchEvent: both start a pull via
 * startDragIfNeeded, and onTouchEvent ends it in finishDrag, which enters refreshing or loading or
 * springs back to 0. While either state is active, canStartDrag blocks new pulls, so only
 * setRefreshing(false) or setLoading(false) closes the gap.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.refreshview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

/**
 * Pull-to-refresh and pull-to-load-more around one content child (usually a list).
 * <ul>
 * <li>Pulling down while the content is at its top moves it down; released past the threshold,
 * it stays open with the PlaneDrawable running above it and OnRefreshListener.onRefresh() is
 * called, until setRefreshing(false).</li>
 * <li>Pulling up while the content is at its end does the same at the bottom with the
 * PlaneLoadDrawable and OnLoadListener.onLoad(), until setLoading(false). Turned off by
 * setRefreshMode_PULL_FROM_START() or when no load listener is set.</li>
 * </ul>
 */
public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** The content follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;
    private static final int INVALID_POINTER = -1;

    private final RefreshDrawable mRefreshDrawable;
    private final RefreshDrawable mLoadDrawable;
    private final int mTouchSlop;
    /** Pull needed to refresh or load, and where the content rests meanwhile (px). */
    private final int mTotalDragDistance;

    /**
     * The first child, picked on first need by ensureTarget; onMeasure and onLayout handle no
     * other child.
     */
    private View mTarget;
    /** Offset of the content: above 0 pulled down, below 0 pulled up. */
    private int mCurrentOffsetTop;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mPullFromStartOnly;
    private boolean mIsBeingDragged;
    /** 1: pulling down (refresh), -1: pulling up (load). */
    private int mDragDirection;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private ValueAnimator mAnimator;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in px, e.g. 128 at density 2; a drag may stretch to twice this.
        mTotalDragDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
        mRefreshDrawable = new PlaneDrawable(context, this);
        mLoadDrawable = new PlaneLoadDrawable(context, this);
        // The callback lets each drawable's invalidateSelf and scheduled frames reach this view,
        // which verifyDrawable then accepts.
        mRefreshDrawable.setCallback(this);
        mLoadDrawable.setCallback(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /** Only pull-to-refresh from the top; pulling up at the end does nothing. */
    public void setRefreshMode_PULL_FROM_START() {
        mPullFromStartOnly = true;
    }

    /** Shows or ends the refresh state; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current value does nothing, so an opening or closing animation already
        // running is not restarted.
        if (mRefreshing == refreshing) {
            return;
        }
        if (refreshing) {
            startRefreshing(false);
        } else {
            mRefreshing = false;
            mRefreshDrawable.stop();
            // While loading is still active, the content is left at the loading offset instead of
            // being closed.
            if (!mLoading) {
                animateOffsetTo(0);
            }
        }
    }

    /** Shows or ends the load-more state; the listener is not called. */
    public void setLoading(boolean loading) {
        if (mLoading == loading) {
            return;
        }
        if (loading) {
            startLoading(false);
        } else {
            mLoading = false;
            mLoadDrawable.stop();
            if (!mRefreshing) {
                animateOffsetTo(0);
            }
        }
    }

    private void startRefreshing(boolean notify) {
        mRefreshing = true;
        mRefreshDrawable.start();
        // Opens to exactly the threshold, so a pull released anywhere up to twice the threshold
        // settles back to it.
        animateOffsetTo(mTotalDragDistance);
        if (notify && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    private void startLoading(boolean notify) {
        mLoading = true;
        mLoadDrawable.start();
        animateOffsetTo(-mTotalDragDistance);
        if (notify && mOnLoadListener != null) {
            mOnLoadListener.onLoad();
        }
    }

    private void ensureTarget() {
        if (mTarget == null && getChildCount() > 0) {
            mTarget = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget != null) {
            // The content is sized to exactly the padded area, whatever its own layout params say.
            // Math.max keeps the size from going negative when the padding exceeds the layout.
            mTarget.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget != null) {
            // Laying out at the current offset keeps a pulled or open gap through relayouts;
            // otherwise the content would snap back to the top.
            int top = getPaddingTop() + mCurrentOffsetTop;
            mTarget.layout(getPaddingLeft(), top, getPaddingLeft() + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        }
        // Both drawables get the whole layout as bounds; where they draw within it is left to
        // their setPercent and offsetTopAndBottom values.
        mRefreshDrawable.setBounds(0, 0, r - l, b - t);
        mLoadDrawable.setBounds(0, 0, r - l, b - t);
        updatePercent();
    }

    /** Moves the content to the given offset and tells the drawables. */
    private void setTargetOffsetTop(int offset) {
        // Works by difference because View.offsetTopAndBottom moves relative to the current
        // position; a zero difference returns before any redraw.
        int delta = offset - mCurrentOffsetTop;
        if (delta == 0) {
            return;
        }
        ensureTarget();
        if (mTarget != null) {
            mTarget.offsetTopAndBottom(delta);
        }
        mCurrentOffsetTop = offset;
        mRefreshDrawable.offsetTopAndBottom(delta);
        mLoadDrawable.offsetTopAndBottom(delta);
        updatePercent();
        invalidate();
    }

    private void updatePercent() {
        // Each drawable sees only its own direction, e.g. with threshold 128, offset 64 gives
        // refresh 0.5 and load 0, and offset -200 gives refresh 0 and load 1 after clamping.
        mRefreshDrawable.setPercent(Math.min(1f, Math.max(0, mCurrentOffsetTop) / (float) mTotalDragDistance));
        mLoadDrawable.setPercent(Math.min(1f, Math.max(0, -mCurrentOffsetTop) / (float) mTotalDragDistance));
    }

    private void animateOffsetTo(int offset) {
        // Cancelling first keeps two animators from writing the offset at once; the new one starts
        // from wherever the old one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, offset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTargetOffsetTop((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children; at offset 0 neither drawable is drawn.
        if (mCurrentOffsetTop > 0) {
            mRefreshDrawable.draw(canvas);
        } else if (mCurrentOffsetTop < 0) {
            mLoadDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mRefreshDrawable || who == mLoadDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow stops both drawables but leaves the flags set, so a state that
        // outlived detachment gets its animation back here.
        if (mRefreshing) {
            mRefreshDrawable.start();
        }
        if (mLoading) {
            mLoadDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The drawables' frame loops and the animator would otherwise keep running.
        if (mAnimator != null) {
            // end() jumps to the final value and reports it, so the offset is left at the
            // animation's target rather than midway.
            mAnimator.end();
        }
        mRefreshDrawable.stop();
        mLoadDrawable.stop();
        super.onDetachedFromWindow();
    }

    private boolean canScroll(int direction) {
        // Direction -1 asks whether the content can still scroll toward its top and 1 toward its
        // end; false means it is already there.
        if (mTarget instanceof AbsListView) {
            return ((AbsListView) mTarget).canScrollList(direction);
        }
        return mTarget.canScrollVertically(direction);
    }

    private boolean canStartDrag() {
        // The null check here matters: canScroll, reached only after this passes, uses mTarget
        // without checking it.
        return isEnabled() && mTarget != null && !mRefreshing && !mLoading;
    }

    /**
     * Starts a pull once the finger has gone past the touch slop, mostly vertically, in a
     * direction the content can't scroll any further.
     */
    private void startDragIfNeeded(float x, float y) {
        float dy = y - mInitialMotionY;
        // Movement within the touch slop, or more sideways than vertical, is ignored, e.g. with
        // slop 16, dy 20 and dx 30 no pull starts.
        if (mIsBeingDragged || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(x - mInitialMotionX)) {
            return;
        }
        // A pull down needs a refresh listener and content at its top. A pull up also needs load
        // mode allowed, a load listener and content at its end. Anything else leaves the gesture
        // to the content.
        if (dy > 0 && mOnRefreshListener != null && !canScroll(-1)) {
            mDragDirection = 1;
        } else if (dy < 0 && !mPullFromStartOnly && mOnLoadListener != null && !canScroll(1)) {
            mDragDirection = -1;
        } else {
            return;
        }
        mIsBeingDragged = true;
        // Resetting the start point here makes the offset begin at 0 instead of jumping by the
        // slop already travelled.
        mInitialMotionY = y;
    }

    private void finishDrag() {
        mIsBeingDragged = false;
        // The offset is compared with the threshold in the pull's own direction, e.g. with
        // threshold 128, a pull down released at 100 springs back, and one released at 130
        // refreshes and calls onRefresh.
        if (mDragDirection > 0 && mCurrentOffsetTop >= mTotalDragDistance) {
            startRefreshing(true);
        } else if (mDragDirection < 0 && -mCurrentOffsetTop >= mTotalDragDistance) {
            startLoading(true);
        } else {
            animateOffsetTo(0);
        }
    }

    /** Another finger takes over; the pull so far is kept. */
    private void setActivePointer(MotionEvent ev, int index) {
        mActivePointerId = ev.getPointerId(index);
        mInitialMotionX = ev.getX(index);
        // Moving the start point back by the current offset divided by DRAG_RATE makes the new
        // finger map to the same offset, e.g. offset 60 at rate 0.5 puts the start 120px above the
        // finger.
        mInitialMotionY = ev.getY(index) - mCurrentOffsetTop / DRAG_RATE;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        // Only when the lifted finger was the active one; the other of the first two pointers then
        // takes over.
        if (ev.getPointerId(index) == mActivePointerId) {
            setActivePointer(ev, index == 0 ? 1 : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the drag flag and records its own start point.
                mIsBeingDragged = false;
                setActivePointer(ev, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    // The active pointer is missing from this event, so the move is not tracked
                    // and the content keeps it.
                    return false;
                }
                startDragIfNeeded(ev.getX(index), ev.getY(index));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the content, and the rest of it comes to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                setActivePointer(ev, 0);
                // Claiming the down here, when no child took it, keeps later moves coming so a
                // pull can still start.
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragIfNeeded(ev.getX(index), y);
                if (mIsBeingDragged) {
                    // The offset is half the finger's travel, clamped to twice the threshold and
                    // to the pull's own side of 0. E.g. with threshold 128, pulling down 300px
                    // gives 150 and 600px gives 256, and moving back above the start gives 0
                    // rather than a load offset.
                    int max = mTotalDragDistance * 2;
                    int offset = (int) ((y - mInitialMotionY) * DRAG_RATE);
                    offset = mDragDirection > 0 ? Math.max(0, Math.min(max, offset)) : Math.min(0, Math.max(-max, offset));
                    setTargetOffsetTop(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the active one at once, measured from the current offset.
                setActivePointer(ev, ev.getActionIndex());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // finishDrag runs only if a pull had started, so a tap or a scroll of the content
                // leaves the offset alone.
                if (mIsBeingDragged) {
                    finishDrag();
                }
                mActivePointerId = INVALID_POINTER;
                return false;
            default:
                return true;
        }
    }
}
