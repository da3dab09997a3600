package unnamed;

/** The button of a Dialog that was pressed, as DialogListener.onAction receives it. */
public enum DialogResult {
    POSITIVE, NEUTRAL, NEGATIVE
}
