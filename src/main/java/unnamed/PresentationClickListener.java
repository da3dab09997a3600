/*
 * View click listener that forwards every click to PresentationActivity.openAirplaneSettings for
 * the activity it was built with; the clicked view is not inspected.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.activity.PresentationActivity;

public final class PresentationClickListener implements View.OnClickListener {
    private final PresentationActivity activity;

    public PresentationClickListener(PresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PresentationActivity.openAirplaneSettings(this.activity);
    }
}
