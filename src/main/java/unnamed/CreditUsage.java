package unnamed;

/** The credits a request used: the user's credits when it was sent, less the credits now. */
public class CreditUsage {
    public int creditsUsed(Long creditsAtRequest, long creditsNow) {
        return creditsAtRequest == null ? 0 : (int) (creditsAtRequest - creditsNow);
    }
}
