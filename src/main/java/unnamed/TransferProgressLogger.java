package unnamed;

/**
 * A progress listener that builds a progress message for the transfer without reporting it.
 */
final class TransferProgressLogger implements MultipartRequest.ProgressListener {
    /**single instance of this class*/
    private static final TransferProgressLogger instance = new TransferProgressLogger();

    /**
     * Retrieve the single instance of this class.
     *
     * @return the listener to be used
     */
    public static MultipartRequest.ProgressListener getInstance() {
        // One instance with no fields serves every multipart request.
        return instance;
    }

    /**
     * Set the progress of the transfer.
     *
     * @param transferredBytes bytes transferred so far
     * @param percentage approximation of the completed percentage
     */
    @Override
    public final void onProgress(long transferredBytes, int percentage) {
        new StringBuilder("TRANSFERRED : ").append(transferredBytes).append(" (").append(percentage).append("%)");
    }

    /**************************************************************************************************/
    /*                                      INTERNAL STAFF                                            */
    /**************************************************************************************************/
    /**
     * Create a new progress logger.
     */
    private TransferProgressLogger() {
    }
}
