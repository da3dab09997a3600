package unnamed;

/** A screen told what the user chose on the beta prompt. */
public interface FirstLaunchListener extends BetaDialogListener {
    void onBetaAccepted();

    void onBetaDismissed();

    void onBetaLater();

    void onBetaCancelled();

    void onBetaIgnored();

    void onBetaShown();
}
