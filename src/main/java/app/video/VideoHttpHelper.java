package app.video;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Video helpers over HTTP: a player config's title and progressive files, and a URL's length.
 */
public class VideoHttpHelper {

    /**
     * Reads a video's config JSON into a group titled by "video" > "title", with one item per
     * "request" > "files" > "progressive" entry: url = the file's URL, quality = its quality.
     * A config that does not parse counts as an IOException.
     */
    public static PlaylistGroup readPlaylist(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            String title = config.getJSONObject("video").getString("title");
            JSONArray progressive = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            ArrayList<LinkItem> items = new ArrayList<>();
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject file = progressive.getJSONObject(i);
                items.add(new LinkItem(file.getString("url"), file.getString("quality")));
            }
            return new PlaylistGroup(title, items);
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The content length the server reports for the URL, -1 when it sends none.
     */
    public static long contentLength(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.connect();
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }
}
