package unnamed;

/** Takes the body of a compressed HTTP response for its request. */
public interface ByteResponseCallback {
    void onResponse(byte[] body, RequestRecord record);
}
