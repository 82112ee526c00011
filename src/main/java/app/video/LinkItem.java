package app.video;

/**
 * One label paired with a URL; neither value is checked.
 */
public class LinkItem {
    public String label, url;

    public LinkItem(String label, String url) {
        this.label = label;
        this.url = url;
    }
}
