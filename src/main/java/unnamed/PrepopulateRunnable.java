/*
 * BaseAuthenticationFragment.onCreate posts this task while isPrepopulated is false. Running it
 * calls the fragment's prepopulate, which loads the CSV data and then sets the flag.
 */
package unnamed;

final class PrepopulateRunnable implements Runnable {
    private final BaseAuthenticationFragment fragment;

    private PrepopulateRunnable(BaseAuthenticationFragment baseAuthenticationFragment) {
        this.fragment = baseAuthenticationFragment;
    }

    public static Runnable create(BaseAuthenticationFragment baseAuthenticationFragment) {
        return new PrepopulateRunnable(baseAuthenticationFragment);
    }

    @Override
    public final void run() {
        this.fragment.prepopulate();
    }
}
