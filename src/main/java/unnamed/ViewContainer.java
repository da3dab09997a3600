package unnamed;

import android.view.View;

/** Something whose views can be looked up by id: an activity, or a fragment's view. */
public interface ViewContainer {
    <T extends View> T findViewById(int id);
}
