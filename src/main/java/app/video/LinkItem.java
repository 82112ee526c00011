package app.video;

/**
 * One stream URL paired with its quality label; neither value is checked.
 */
public class LinkItem {
    public String url, quality;

    public LinkItem(String url, String quality) {
        this.url = url;
        this.quality = quality;
    }
}
