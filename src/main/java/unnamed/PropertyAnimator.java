package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;

/** Animates a float between values, telling its update listeners each new value. */
public final class PropertyAnimator {
    /** Told each step of the animation. */
    public interface UpdateListener {
        void onAnimationUpdate(PropertyAnimator animator);
    }

    /** An animated value. */
    public static final class Value {
        private Object animatedValue;

        public Object getAnimatedValue() {
            return animatedValue;
        }
    }

    public Value[] values = {new Value()};
    public ArrayList<UpdateListener> updateListeners;
    private final ValueAnimator animator;

    private PropertyAnimator(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(a -> {
            values[0].animatedValue = a.getAnimatedValue();
            if (updateListeners != null) {
                for (UpdateListener listener : new ArrayList<>(updateListeners)) {
                    listener.onAnimationUpdate(this);
                }
            }
        });
    }

    public static PropertyAnimator ofFloat(float... values) {
        return new PropertyAnimator(ValueAnimator.ofFloat(values));
    }

    public PropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
