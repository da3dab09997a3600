package unnamed;

/** The views of a fragment, handed to its ViewChangeListener. */
public interface ViewProvider extends ViewContainer {
}
