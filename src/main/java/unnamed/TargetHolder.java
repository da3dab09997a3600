package unnamed;

/**
 * Base class to define a target to call when a specific event is received
 * @param <T> target class
 */
public abstract class TargetHolder<T> {
    /**
     * unregister calls equals on this field, so it must stay non-null.
     */
    public T target;

    public TargetHolder(T target) {
        this.target = target;
    }
}
