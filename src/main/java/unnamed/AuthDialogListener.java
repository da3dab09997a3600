/*
 * Handles the Next button of the developer-mode dialog. For any partner code other than 1983, it
 * posts a SignInCheckRunnable and stores a modal spinner in fragment.dialog for the success
 * callbacks to cancel. Code 1983 marks the user authenticated at once.
 */
package unnamed;

final class AuthDialogListener implements Dialog.DialogListener {
    private final BaseAboutFragment fragment;

    AuthDialogListener(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(Dialog dialog, DialogResult result) {
        if (PartnerCodeResolver.getPartnerCode(fragment.getAppContext()) != 1983) {
            MainThreadPoster.post(SignInCheckRunnable.create(fragment));
            fragment.dialog = new Dialog.DialogViewHolder(fragment.getActivity()).showProgress().spinner().modal().noTitle().cancelable(false).dimBackground().create();
        } else {
            fragment.onUserAuthenticated();
        }
    }
}
