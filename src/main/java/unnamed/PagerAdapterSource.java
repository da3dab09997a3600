package unnamed;

/** A pager adapter that repeats its pages; it tells how many pages it really has. */
public interface PagerAdapterSource {
    int getRealCount();
}
