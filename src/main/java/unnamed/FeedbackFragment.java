/*
 * Offers two feedback actions, bug report and idea. Each one opens an email composer addressed to
 * a fixed address with a subject from resources. Both buttons are disabled while a composer is
 * open. They are enabled again when the result with request code 65005 arrives, or right away if
 * no email app is found. onButtonTouch gives the pressed highlight by hand.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

public class FeedbackFragment extends ToolbarFragment {
    LinearLayout bugButton;
    LinearLayout ideaButton;
    TextView bugLabel;
    TextView ideaLabel;

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.item_feedback);
    }

    /**
     * Grey on press, transparent on release or cancel, unchanged on moves. It returns false so the
     * event is not consumed and click handling still runs.
     */
    public final boolean onButtonTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(getResources().getColor(R.color.grey_100));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        return false;
    }

    protected final void reportBug() {
        EventTracker.track("Store", "onClick", "Report bug");
        // The enabled check ignores repeat taps while a composer is already open; both buttons are
        // disabled so that neither action can start a second one.
        if (bugButton.isEnabled()) {
            bugButton.setEnabled(false);
            ideaButton.setEnabled(false);
            sendEmail("support@mail.example", getString(R.string.feedback_bug));
        }

    }

    protected final void sendIdea() {
        EventTracker.track("Store", "onClick", "Send idea");
        if (ideaButton.isEnabled()) {
            bugButton.setEnabled(false);
            ideaButton.setEnabled(false);
            sendEmail("contact@mail.example", getString(R.string.feedback_suggestion));
        }
    }

    private void sendEmail(String emailTo, String emailSubject) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        try {
            // Request code 65005 is matched in onActivityResult to re-enable the buttons.
            startActivityForResult(emailIntent, 65005);
        } catch (ActivityNotFoundException e) {
            // No result will arrive when the activity fails to start, so both buttons are
            // re-enabled here.
            bugButton.setEnabled(true);
            ideaButton.setEnabled(true);
            getSnackbarProvider().makeSnackbar(R.string.feedback_no_email_app_found).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The composer's result re-enables both buttons, whatever the result code.
        if (requestCode == 65005) {
            bugButton.setEnabled(true);
            ideaButton.setEnabled(true);
        }
    }
}
