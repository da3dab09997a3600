/*
 * Wraps an android.app.Dialog with no title, built from a Builder's settings. A vertical
 * LinearLayout padded by 16dp holds, in order, an optional inflated layout (optionally inside a
 * ScrollView), an optional indeterminate spinner and an optional positive button. Button clicks,
 * back-key releases and cancellations all go through notify, which calls both listener forms. The
 * Builder setters return the builder for chaining, and show builds and then shows. DialogBuilder
 * and DialogViewHolder take exactly the Builder's calls.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * The app's popup: an optional custom view or progress spinner, and a positive button. Built with
 * one of its builders, which all take the same calls.
 */
public final class Dialog {
    /** Called when a button of the dialog is pressed; a listener implements the form it uses. */
    public interface DialogListener {
        /**
         * Both forms default to doing nothing, so a listener overrides only the one it needs;
         * notify calls onClick first, then onAction.
         */
        default void onClick(Dialog dialog, DialogAction action) {
        }

        default void onAction(Dialog dialog, DialogResult result) {
        }
    }

    /**
     * Every show, cancel, dismiss and isShowing call is forwarded to this platform dialog.
     */
    private final android.app.Dialog dialog;
    /**
     * Null when no layout resource was given, so callers of getCustomView must handle null.
     */
    private final View customView;

    private Dialog(final Builder builder) {
        Context context = builder.context;
        dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converted by screen density, e.g. 16dp becomes 32px at density 2.0.
        int padding = DisplayUtils.dpToPx(16, context.getResources());
        root.setPadding(padding, padding, padding, padding);
        if (builder.backgroundColor != null) {
            root.setBackgroundColor(builder.backgroundColor);
        }
        // customViewRes keeps its default 0 unless customView was called, and 0 is read as no
        // layout.
        if (builder.customViewRes != 0) {
            // attachToRoot is false so the view gets layout params from root but is added
            // explicitly below, either into the ScrollView or into root.
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        } else {
            customView = null;
        }
        // Added after the custom view, so the spinner sits between it and the button.
        if (builder.progress) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            root.addView(progressBar);
        }
        if (builder.positiveText != null) {
            Button positive = new Button(context);
            positive.setText(builder.positiveText);
            if (builder.positiveColor != null) {
                positive.setTextColor(builder.positiveColor);
            }
            // The positive listener runs first; the dialog then closes unless disableDismiss
            // cleared autoDismiss.
            positive.setOnClickListener(v -> {
                notify(builder.onPositive, DialogAction.POSITIVE, DialogResult.POSITIVE);
                if (builder.autoDismiss) {
                    dialog.dismiss();
                }
            });
            root.addView(positive, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.dismissOnTouch);
        if (builder.backPress) {
            dialog.setOnKeyListener((d, keyCode, event) -> {
                // Only the key-up event notifies, so one press reports NEGATIVE once rather than
                // for both down and up. Consuming it keeps the platform's own back handling from
                // also running.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    notify(builder.onNegative, DialogAction.NEGATIVE, DialogResult.NEGATIVE);
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
        }
        // Set only when outside touches are enabled and a negative listener exists. Any cancel,
        // including a cancel() call, then reports NEGATIVE.
        if (builder.dismissOnTouch && builder.onNegative != null) {
            dialog.setOnCancelListener(d -> notify(builder.onNegative, DialogAction.NEGATIVE, DialogResult.NEGATIVE));
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Uses the builder's colour, or opaque white 0xFFFFFFFF when none was set.
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor != null ? builder.backgroundColor : 0xFFFFFFFF));
            if (builder.fullWidth) {
                // Width fills the screen and height still wraps the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (builder.dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * A null listener gets no callback; otherwise both forms run with the same button.
     */
    private void notify(DialogListener listener, DialogAction action, DialogResult result) {
        if (listener != null) {
            listener.onClick(this, action);
            listener.onAction(this, result);
        }
    }

    public View getCustomView() {
        return customView;
    }

    /** This dialog has no text field. */
    public EditText getInputEditText() {
        return null;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The dialog Android shows. */
    public android.app.Dialog getDialog() {
        return dialog;
    }

    /** Sets up a Dialog. */
    public static class Builder {
        private final Context context;
        private int customViewRes;
        private boolean wrapInScroll;
        /**
         * The defaults (cancelable and autoDismiss true, everything else off) are what a builder
         * with no calls produces.
         */
        private boolean cancelable = true;
        private boolean dismissOnTouch;
        private boolean backPress;
        private boolean autoDismiss = true;
        private boolean progress;
        private boolean fullWidth;
        private boolean dim;
        private CharSequence positiveText;
        private Integer positiveColor;
        private Integer backgroundColor;
        private DialogListener onPositive;
        private DialogListener onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        /** The dialog shows no title. */
        public final Builder noTitle() {
            return this;
        }

        public final Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }

        public final Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public final Builder disableCancel() {
            // Same effect as cancelable(false), as is modal.
            return cancelable(false);
        }

        public final Builder modal() {
            return cancelable(false);
        }

        public final Builder lockScreen() {
            // The last call wins between this and enableDismissOnTouch, since both write
            // dismissOnTouch.
            this.dismissOnTouch = false;
            return this;
        }

        /** Buttons no longer close the dialog; its owner does. */
        public final Builder disableDismiss() {
            this.autoDismiss = false;
            return this;
        }

        /** A touch outside closes the dialog, as its negative action. */
        public final Builder enableDismissOnTouch() {
            this.dismissOnTouch = true;
            return this;
        }

        /** The back key closes the dialog, as its negative action. */
        public final Builder enableBackPress() {
            this.backPress = true;
            return this;
        }

        public final Builder positiveText(int textRes) {
            // The resource is resolved now with getText, which keeps any styling in the string.
            return positiveText(context.getText(textRes));
        }

        public final Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** The positive button's text colour, as a colour value. */
        public final Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /** The positive button's text colour, as a colour resource. */
        public final Builder positiveColorRes(int colorRes) {
            // The resource is turned into a colour value at call time, with the builder's context.
            return positiveColor(ContextCompat.getColor(context, colorRes));
        }

        /** The buttons' text colour, as a colour resource. */
        public final Builder buttonColor(int colorRes) {
            // Only the positive button exists, so this sets just its colour.
            return positiveColorRes(colorRes);
        }

        public final Builder backgroundColor(int color) {
            // Applied both to the content layout and to the window background.
            this.backgroundColor = color;
            return this;
        }

        public final Builder onPositive(DialogListener listener) {
            this.onPositive = listener;
            return this;
        }

        public final Builder onNegative(DialogListener listener) {
            this.onNegative = listener;
            return this;
        }

        /** Shows a progress spinner. */
        public final Builder showProgress() {
            this.progress = true;
            return this;
        }

        public final Builder setIndeterminate() {
            // An alias of showProgress, like spinner.
            return showProgress();
        }

        public final Builder spinner() {
            return showProgress();
        }

        public final Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public final Builder dimBackground() {
            this.dim = true;
            return this;
        }

        public final Dialog build() {
            // Each call makes a new platform dialog, so one builder can produce several dialogs.
            return new Dialog(this);
        }

        /** Builds the dialog and shows it. */
        public final Dialog show() {
            Dialog dialog = build();
            dialog.show();
            return dialog;
        }

        public final Dialog create() {
            // Unlike build, this also shows the dialog.
            return show();
        }
    }

    public static class DialogBuilder extends Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }

    public static class DialogViewHolder extends Builder {
        public DialogViewHolder(Context context) {
            super(context);
        }
    }
}
