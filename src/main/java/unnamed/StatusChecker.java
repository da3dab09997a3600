package unnamed;

/** Gives the status code of a response that the server sent without one. */
public interface StatusChecker {
    int check();
}
