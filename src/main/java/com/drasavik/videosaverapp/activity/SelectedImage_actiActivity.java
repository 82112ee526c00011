/*
 * Shows one image whose path comes in the "Vplay" extra and offers delete and share, while back
 * always leads to StoryActivity. Deleting asks for confirmation, scans the path to find its
 * MediaStore entry and removes that row, or the file itself when no entry exists; a second later
 * it shows a toast and goes back. Sharing wraps the file in a FileProvider URI and sends it with
 * read permission granted.
 */
package com.drasavik.videosaverapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drasavik.videosaverapp.R;

import java.io.File;

public class SelectedImage_actiActivity extends Activity {
    public ImageView backButton, downloadImage;
    public RelativeLayout deleteButton, shareButton;
    public String imagePath;

    /**
     * Leaves by starting StoryActivity instead of returning to whichever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, (Class<?>) StoryActivity.class);
        // an existing StoryActivity is brought forward instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        downloadImage = (ImageView) findViewById(R.id.download_image);
        backButton = findViewById(R.id.backbtn);
        deleteButton = findViewById(R.id.img_delete);
        shareButton = findViewById(R.id.img_share);
        Thread thread = Thread.currentThread();

        StackTraceElement[] stackTrace = thread.getStackTrace();

        for (int index = 1; index < 5; index++) {
            stackTrace[index].toString();
        }
        // Without extras imagePath stays null.
        if (getIntent().getExtras() != null) {
            this.imagePath = getIntent().getExtras().getString("Vplay");
        }
        downloadImage.setImageURI(Uri.parse(this.imagePath));
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final ContentResolver contentResolver = getContentResolver();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectedImage_actiActivity.this);
                // Nothing is removed until Yes is chosen; No only closes the dialog.
                alertDialogBuilder.setMessage((CharSequence) "Are you sure you want to delete?").setPositiveButton((CharSequence) "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Scanning the path first yields its content URI, which the
                        // ContentResolver needs for the delete.
                        MediaScannerConnection.scanFile(SelectedImage_actiActivity.this, new String[]{SelectedImage_actiActivity.this.imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                // a file that the scan cannot resolve has no row: it is deleted itself
                                if (uri == null) new File(path).delete();
                                else contentResolver.delete(uri, null, null);
                            }
                        });
                        // Runs 1 s after Yes without waiting for the scan callback, so the toast
                        // and return happen whether or not the scan has finished.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(SelectedImage_actiActivity.this, "Delete Succesfully", Toast.LENGTH_SHORT).show();
                                SelectedImage_actiActivity.this.onBackPressed();
                            }
                        }, 1000);
                    }
                }).setNegativeButton((CharSequence) "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // Lets the receiving app read the content URI; setFlags replaces any flags set
                // earlier.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The authority comes from a string resource and must match the app's declared
                    // FileProvider; a file outside its configured paths makes getUriForFile throw,
                    // and the catch below prints that exception.
                    Uri uriForFile = FileProvider.getUriForFile(SelectedImage_actiActivity.this, SelectedImage_actiActivity.this.getString(R.string.file_provider_authority), new File(SelectedImage_actiActivity.this.imagePath));
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.TEXT", "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + SelectedImage_actiActivity.this.getPackageName());
                    shareIntent.putExtra("android.intent.extra.STREAM", uriForFile);
                    SelectedImage_actiActivity.this.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
