/*
 * Looks up the stream addresses of one video on a background thread and hands them to a listener.
 * onPreExecute runs first on the UI thread, cancels the task for any URL without "video" in it,
 * and clears qualityUrls. doInBackground then rewrites the URL into a JSON query, fetches it, and
 * fills qualityUrls and title. onPostExecute passes both to the listener on the UI thread.
 */
package app.video;

import android.os.AsyncTask;

import app.download.ui.UrlInterceptListener;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoUrlFetcher extends AsyncTask<Void, Void, Void> {
    public String url = "";
    public String title = "";
    public FetchListener listener;
    public HashMap<String, String> qualityUrls;
    /**
     * When true, the listener hears only about a result with at least one link; when false, it is
     * told even when the map is empty.
     */
    public boolean requireLinks;

    public VideoUrlFetcher(String url, boolean requireLinks,
                            FetchListener listener) {
        this.url = url;
        this.requireLinks = requireLinks;
        this.listener = listener;
        qualityUrls = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... voids) {
        // For a playlist URL, everything from the first "?" on is dropped before the JSON path is
        // built.
        if (this.url.contains("playlist") && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        // put the "/json/" path right after the host of the video URL
        StringBuilder httpUrl = new StringBuilder(url);
        int pathStart = url.indexOf("/", url.indexOf("://") + 3);
        httpUrl.insert(pathStart < 0 ? url.length() : pathStart, "/json/");
        httpUrl.append("?fields=title,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_ld_url,stream_h264_hd1080_url");
        String jsonVideoUrl = new String(httpUrl);

        String response = null;
        JSONObject jsonResult;
        try {
            DefaultHttpClient client;
            client = new DefaultHttpClient();
            HttpGet get = new HttpGet(jsonVideoUrl);
            HttpResponse httpResponse = client.execute(get);
            HttpEntity entity = httpResponse.getEntity();
            response = EntityUtils.toString(entity, HTTP.UTF_8);

        } catch (Exception e) {
            // response stays null, so nothing is parsed below
        }
        try {
            if (response != null && !response.isEmpty()) {
                jsonResult = new JSONObject(response);

                // A field counts only if it is present and its string form is not null in any
                // letter case, so a JSON null read through getString is skipped as well. Each
                // fixed label is written at most once, which gives at most six entries, and the
                // HashMap keeps no order among them.
                if (jsonResult.has("stream_h264_sd_url") && !jsonResult.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("Download", jsonResult.getString("stream_h264_sd_url"));
                }

                if (jsonResult.has("stream_h264_ld_url") && !jsonResult.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("240p", jsonResult.getString("stream_h264_ld_url"));
                }
                if (jsonResult.has("stream_h264_url") && !jsonResult.getString("stream_h264_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("380p", jsonResult.getString("stream_h264_url"));
                }
                if (jsonResult.has("stream_h264_hq_url") && !jsonResult.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("480p", jsonResult.getString("stream_h264_hq_url"));
                }
                if (jsonResult.has("stream_h264_hd_url") && !jsonResult.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("720p", jsonResult.getString("stream_h264_hd_url"));
                }
                if (jsonResult.has("stream_h264_hd1080_url") && !jsonResult.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                    qualityUrls.put("1080p", jsonResult.getString("stream_h264_hd1080_url"));
                }

                // getString throws when title is missing; the catch below then leaves title as the
                // empty string, while links already added stay in the map.
                title = jsonResult.getString("title");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Both calls cast listener to UrlInterceptListener, so a listener that does not also
        // implement it fails with ClassCastException. A null listener with requireLinks false
        // fails with NullPointerException on the call.
        if (!requireLinks) {
            ((UrlInterceptListener) listener).onDownloadLinkFound(qualityUrls, title);
        } else if (qualityUrls != null && qualityUrls.size() > 0) {
            ((UrlInterceptListener) listener).onDownloadLinkFound(qualityUrls, title);
        } else if (listener == null) {
            // no links found and no listener to report to
            throw new NullPointerException();
        }
    }

    @Override
    public void onPreExecute() {
        if (!url.contains("video")) {
            // Returning here skips the clear; a cancelled AsyncTask never calls onPostExecute, so
            // the listener hears nothing.
            cancel(true);
            return;
        }
        qualityUrls.clear();
        super.onPreExecute();
    }


    /**
     * Declares no methods; results reach a listener only through the UrlInterceptListener casts in
     * onPostExecute.
     */
    public interface FetchListener {
    }
}
