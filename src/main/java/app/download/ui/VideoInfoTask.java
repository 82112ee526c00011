/*
 * Fetches a video's size and a preview frame in the background and shows them in a link's row.
 * doInBackground asks for the content length of the URL passed to execute. Only when that length
 * is known and non-zero does it read a frame from the link's URL into the shared bitmap field.
 * onPostExecute runs on the UI thread, where AsyncTask makes the background writes visible. It
 * writes the size in megabytes into the row and shows the frame.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.video.LinkItem;
import app.video.VideoHttpHelper;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class VideoInfoTask extends AsyncTask {

        public final LinearLayout layout;
        public final LinkItem holder;
        public final ImageView thumbnailView;
        // a frame of the video, decoded in the background
        public Bitmap bitmap;

        /**
         * The VimeoConfigTask argument is accepted but not kept.
         */
        public VideoInfoTask(MainActivity.VimeoConfigTask outer, LinearLayout layout, LinkItem holder, ImageView thumbnailView) {
            this.layout = layout;
            this.holder = holder;
            this.thumbnailView = thumbnailView;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // execute must be given a String as its first argument, or the cast throws.
            String[] strings = {(String) objects[0]};
            Long sizeLong = null;
            try {
                // An IOException leaves sizeLong null, which skips both the frame and the display.
                sizeLong = VideoHttpHelper.contentLength(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (sizeLong != null && sizeLong != 0) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The retriever reads the network URL with an empty header map. Any failure
                    // while decoding is swallowed, leaving bitmap null.
                    retriever.setDataSource(holder.url, new HashMap<String, String>());
                    // The frame time is in microseconds, so 2 means the very start. OPTION_CLOSEST
                    // picks the frame nearest that time rather than the nearest key frame.
                    bitmap = retriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);
                    String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long duration = 0L;
                    if (!TextUtils.isEmpty(timeString)) {
                        duration = Long.parseLong(timeString);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        // release runs in finally so the native retriever is freed even when
                        // decoding fails.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            return sizeLong;
        }

        @Override
        public void onPostExecute(Object o) {
            Long sizeLong = (Long) o;
            if (sizeLong != null && sizeLong != 0) {
                DecimalFormat df = new DecimalFormat("00.00");
                // 1048576 is 2^20, the number of bytes in a megabyte. For example, 5242880 bytes
                // gives 5.0, which the "00.00" pattern prints as "05.00MB".
                String formate = df.format((double) sizeLong / 1048576);

                TextView tvVideoSize = layout.findViewById(R.id.tv_video_size);
                tvVideoSize.setText(formate + "MB");
                thumbnailView.setImageBitmap(bitmap);
                super.onPostExecute(o);
            }
        }
    }
