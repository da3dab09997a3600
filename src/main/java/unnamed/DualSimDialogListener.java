package unnamed;

/**
 * Retry after the first auth error posts a DualSimRetryRunnable.
 */
final class DualSimDialogListener implements Dialog.DialogListener {
    private final BaseAboutFragment fragment;

    DualSimDialogListener(BaseAboutFragment baseAboutFragment) {
        fragment = baseAboutFragment;
    }

    @Override
    public final void onAction(Dialog dialog, DialogResult result) {
        MainThreadPoster.post(DualSimRetryRunnable.create(fragment));
    }
}
