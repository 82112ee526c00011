/*
 * Shows status images in a full-screen pager, with share and download buttons. The starting page
 * comes from the "Position" extra, and images is ImageAdapter.items. The page callbacks keep
 * position and currentPath in step with the pager. Share sends currentPath through a FileProvider
 * URI, while download copies the image at position from statusDir into imageDir and adds a
 * MediaStore row for the copy. Back always returns to StoryActivity.
 */
package com.drasavik.videosaverapp.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImageAdapter;
import app.adapter.StoryPagerAdapter;
import app.web.ImageItem;

import com.drasavik.videosaverapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ImageActivity extends Activity implements ViewPager.OnPageChangeListener {

    public RelativeLayout shareButton;
    /**
     * Index into images that copyFiles uses. It is set from the extra, then updated by
     * onPageScrolled.
     */
    public int position;
    /**
     * The path the share button sends. It is set in onCreate and updated in onPageSelected.
     */
    public String currentPath;
    public ArrayList<ImageItem> images;
    public ImageView backButton;


    /**
     * Source and destination folders under external storage. copyFiles treats each as a directory
     * and joins the current image's fileName onto both.
     */
    public File statusDir = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    public File imageDir = new File(Environment.getExternalStorageDirectory() + "/All Video Downloader/StatusImages/");


    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // ViewPager reports the leftmost visible page here. While swiping from page 2 toward page
        // 3, position stays 2 until page 3 settles fully.
        this.position = i;
    }

    @Override
    public void onPageSelected(int selectedPage) {
        // This fires only on a page change, so the first path is set in onCreate instead.
        this.currentPath = images.get(selectedPage).url;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Copies one entry recursively. For a directory, it creates the destination folder, then
     * copies the shown image, images.get(position), once. Each file copy also adds a MediaStore
     * row.
     */
    public void copyFiles(File file, File file1) throws IOException {

        if (file.isDirectory()) {
            //if directory not exists, create it
            if (!file1.exists()) {
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failed create shows up as an IOException when the output file is opened.
                file1.mkdirs();
            }

            copyFiles(new File(file, images.get(position).fileName),
                    new File(file1, images.get(position).fileName));
            // The toast shows only after the inner copy returns. An exception from the copy skips
            // it and reaches the caller.
            Toast.makeText(this, "Download Succesfully", Toast.LENGTH_SHORT).show();
        } else {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(file1)) {

                // Copy the bits from instream to outstream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop. Each chunk of up to 1024
                // bytes is written with its actual length.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);

                }
            }

            // This runs after try-with-resources has closed both streams, so the row is added for
            // a fully written file.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Title");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Description");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // The bucket is the destination folder: its id is the hash of the folder's lowercased path.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file1.getParent().toLowerCase(Locale.US).hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file1.getParentFile().getName().toLowerCase(Locale.US));
            // _data holds the file path, which points the row at the copy in imageDir.
            values.put("_data", file1.getAbsolutePath());

            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing StoryActivity in the task before
        // showing it, and this screen then finishes.
        Intent intent = new Intent(this, StoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagerecent_story_to);
        RelativeLayout btnDownload = (RelativeLayout) findViewById(R.id.img_download);
        shareButton = (RelativeLayout) findViewById(R.id.img_share);


        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {

            ste[i].toString();
        }

        // The pager, the back button, images and currentPath are all set up only when the intent
        // carries extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("Position");
            String str = position + "";
            ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
            backButton = (ImageView) findViewById(R.id.backbtn);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            pager.setAdapter(new StoryPagerAdapter(this));
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(this);
            int currentItem = pager.getCurrentItem();
            // images refers to ImageAdapter.items, so pager index i picks the same item the
            // adapter shows at i.
            this.images = ImageAdapter.items;
            this.currentPath = this.images.get(currentItem).url;
        }


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // This flag lets the receiving app read the content URI passed in the stream
                // extra.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {

                    // The file has to lie under a root configured for this provider authority.
                    // Otherwise getUriForFile throws, and the catch shows "Share failed".
                    Uri uri = FileProvider.getUriForFile(ImageActivity.this, getString(R.string.file_provider_authority), new File(ImageActivity.this.currentPath));
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Video Downloader" + "\n\n" + "https://play.google.com/store/apps/details?id=" + ImageActivity.this.getPackageName());
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(shareIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageActivity.this, "Share failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Only an IOException is caught here, which shows "Download failed". The image
                    // copied is the one at position.
                    copyFiles(statusDir, imageDir);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImageActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
