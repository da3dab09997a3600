package unnamed;

/** The credits a request used: the user's credits when it was sent, less the credits now. */
public class ApiComparator {
    public int compare(Long creditsAtRequest, long creditsNow) {
        return creditsAtRequest == null ? 0 : (int) (creditsAtRequest - creditsNow);
    }
}
