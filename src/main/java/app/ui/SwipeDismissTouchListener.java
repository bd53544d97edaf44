/*
 * Lets the user drag a view sideways with the finger. On release or fling it either fires a swipe
 * callback or springs the view back to x = 0. onTouch tracks the drag in the shared fields and
 * moves the view through animateToX, while animateTo and the slideOut methods play the exit
 * animations. While the animating flag is set, every touch event is swallowed until the running
 * animation's reset clears it.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import app.core.AppHelper;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.wellenor.R;

/**
 * Swipe to dismiss listener.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final View targetView;
    public final GestureDetector gestureDetector;
    private final int swipeThreshold;
    private final int enterDuration;
    private final int exitDuration;

    private boolean dragging = false;
    private boolean animating = false;
    private float lastRawX;
    private float lastRawY;
    /**
     * Holds the view's x minus the finger's raw x at drag start, so rawX + dragOffsetX is where
     * the view sits with the grip held. The Y field does the same vertically.
     */
    private float dragOffsetX;
    private float dragOffsetY;

    public SwipeDismissTouchListener(Context context, View target) {
        targetView = target;
        gestureDetector = new GestureDetector(context, new GestureListener());
        swipeThreshold = new AppHelper(context).getScreenWidth();
        enterDuration = context.getResources().getInteger(R.integer.animation_duration_enter);
        exitDuration = context.getResources().getInteger(R.integer.animation_duration_exit);
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        dragOffsetX = targetView.getX() - lastRawX;
        dragOffsetY = targetView.getY() - lastRawY;
    }

    private void resetDrag() {
        dragging = false;
        animating = false;
    }

    private void animateTo(float toX, int duration, Runnable then) {
        // Only animations whose duration differs from enterDuration lock touches. The
        // finger-following moves in onTouch use enterDuration, so they never block later events.
        if (duration != enterDuration) animating = true;

        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.X, toX);
        animator.setDuration(duration);
        // Durations longer than enterDuration use FastOutSlowInInterpolator; all others are
        // linear.
        animator.setInterpolator(duration > enterDuration ? new FastOutSlowInInterpolator() : new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (duration != enterDuration) {
                    dragging = false;
                    animating = false;
                }
                // The callback is posted to the view's queue, so it runs after this end handler
                // has returned.
                targetView.post(then);
            }
        });
        animator.start();
    }

    public void animateToX(float toX, int duration) {
        if (duration != enterDuration) animating = true;

        ViewPropertyAnimator animator = targetView.animate().x(toX);
        animator.setDuration(duration).setInterpolator(duration > enterDuration ?
                new FastOutSlowInInterpolator() : new LinearInterpolator()).start();

        if (duration != enterDuration) {
            // No end listener is attached to this animator, so the drag and lock are cleared by a
            // delayed post timed to the duration.
            targetView.postDelayed(this::resetDrag, duration);
        }
    }

    /**
     * Moves the view to x = -swipeThreshold or +swipeThreshold over exitDuration, then runs the
     * callback.
     */
    public void slideOutLeft(Runnable then) { animateTo(-swipeThreshold, exitDuration, then); }
    public void slideOutRight(Runnable then) { animateTo(swipeThreshold, exitDuration, then); }
    public void onSwipeRight() { throw null; }
    public void onSwipeLeft() { throw null; }
    public void onSwipeUp() {}
    public void onSwipeDown() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        targetView.performClick();
        if (animating) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dragging) return true;
                startDrag(event);
                return true;
            case MotionEvent.ACTION_UP:
                // The view's implied x at release decides the outcome. With dragOffsetX = -300 and
                // rawX 550 it is 250, beyond 200, so onSwipeRight fires.
                if (event.getRawX() + dragOffsetX > 200) {
                    onSwipeRight();
                    return true;
                } else if (event.getRawX() + dragOffsetX < -200) {
                    onSwipeLeft();
                    return true;
                }
                animateToX(0, exitDuration);
                // When the implied x and y are both below 25, the event is reported as not
                // consumed after the spring-back starts.
                if ((event.getRawX() + dragOffsetX < 25) && (event.getRawY() + dragOffsetY < 25))
                    return false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(event);
                } else if (Math.abs(event.getRawX() - lastRawX) >= Math.abs(event.getRawY() - lastRawY)) {
                    animateToX(event.getRawX() + dragOffsetX, enterDuration);
                } else {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    animateToX(0, exitDuration);
                    return false;
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: the view springs back and the drag ends.
                animateToX(0, exitDuration);
                dragging = false;
                return true;
        }
        return false;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) { return true; }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // A fling counts only along its dominant axis, and only past 200 px of travel
                    // and 200 px per second of speed.
                    if (Math.abs(diffX) > 200 && Math.abs(velocityX) > 200) {
                        if (diffX > 0) onSwipeRight();
                        else onSwipeLeft();
                    }
                } else if (Math.abs(diffY) > 200 && Math.abs(velocityY) > 200) {
                    if (diffY > 0) onSwipeDown();
                    else onSwipeUp();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
