package unnamed;

/** One screenshot of a store Be-App. */
public class ScreenshotEntity {
    public Long id;
    public String url;
    public long beAppId;
}
