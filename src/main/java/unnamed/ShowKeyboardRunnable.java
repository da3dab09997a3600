/*
 * Holds a dialog and its view holder; run() works on the dialog's input field and gets the input
 * method service from the view holder's context.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

// Focuses the dialog's input field and shows the soft keyboard for it
public final class ShowKeyboardRunnable implements Runnable {
    final Dialog dialog;
    final Dialog.DialogViewHolder viewHolder;

    public ShowKeyboardRunnable(Dialog dialog, Dialog.DialogViewHolder viewHolder) {
        this.dialog = dialog;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        // Focus comes first so the keyboard opens for this field; SHOW_FORCED asks for it without
        // an explicit user action, and the step is skipped if there is no service.
        this.dialog.getInputEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) this.viewHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.dialog.getInputEditText(), InputMethodManager.SHOW_FORCED);
        }
    }
}
