/*
 * Pairs a title with a list of LinkItem entries; the list reference is stored as passed, not
 * copied.
 */
package app.video;

import java.util.ArrayList;

public class PlaylistGroup {
    public String title;
    public ArrayList<LinkItem> items;

    public PlaylistGroup(String title, ArrayList<LinkItem> items) {
        this.title = title;
        this.items = items;
    }
}
