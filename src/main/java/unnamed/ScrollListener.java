package unnamed;

/**
 * Receives the height offset while scrolling and once more when the scroll settles.
 */
public interface ScrollListener {
    void onOffsetChanged(int heightOffset);
    void onSettled(int heightOffset);

}
