package unnamed;

/** Binds its views when its fragment's view is created. */
public interface ViewChangeListener {
    void onViewChanged(ViewProvider views);
}
