package unnamed;

/** Where a dialog's text is aligned. */
public enum GravityPosition {
    START, CENTER, END
}
