/*
 * Holds one history entry's title and url; getUrl returns "Home" when url is null.
 */
package app.web;

public class HistoryItem {
    public String url;
    public String title;

    public HistoryItem() {
        long presentTime = System.currentTimeMillis();
    }

    public String getUrl() {
        return url != null ? url : "Home";
    }

}
