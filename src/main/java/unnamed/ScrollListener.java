package unnamed;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Receives the height offset while scrolling and once more when the scroll settles. It is the
 * callbacks of the observable scroll views: their scroll events arrive here as these calls.
 */
public interface ScrollListener extends ObservableScrollViewCallbacks {
    default void onOffsetChanged(int heightOffset) {
    }

    default void onSettled(int heightOffset) {
    }

    default void onScrollChanged(int scrollY) {
        onOffsetChanged(scrollY);
    }

    default void onScrollAnimationStart() {
    }

    default void onScrollAnimationEnd() {
    }

    default void onScrollStateChanged(int state) {
    }

    default void onUpOrCancelMotionEvent() {
    }

    default void onDragEnd() {
    }

    @Override
    default void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        onScrollChanged(scrollY);
    }

    @Override
    default void onDownMotionEvent() {
    }

    /** A finger lifted: the scroll settles in the direction it went. */
    @Override
    default void onUpOrCancelMotionEvent(ScrollState scrollState) {
        onUpOrCancelMotionEvent();
        onDragEnd();
        onSettled(scrollState == ScrollState.UP ? ScrollDirection.UP
                : scrollState == ScrollState.DOWN ? ScrollDirection.DOWN : ScrollDirection.STOP);
    }
}
