/*
 * Draws one row per active download from the parallel static lists in Downloaderservice, which
 * share one index per download. Each getView call refreshes that row's stored status from
 * PRDownloader and recounts running downloads into the shared runningCount. It keeps at most one
 * running: it pauses a running row after the first while another runs, and resumes a row the user
 * did not pause once nothing runs. The row's play, pause and close buttons act on the same lists
 * and on PRDownloader by the download's id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.PRDownloader;

import app.download.ui.DownloadsHolder;

import com.drasavik.videosaverapp.Downloaderservice;
import com.drasavik.videosaverapp.R;

import java.io.File;

public class DownloadProgressAdapter extends BaseAdapter
{
    public Context context;

    public DownloadProgressAdapter(Context context)
    {
        this.context = context;
    }

    public int getCount()
    {
        // The row count follows downloadIds; every other parallel list must have at least as many
        // entries, since getView reads each one at the same position.
        return Downloaderservice.downloadIds.size();
    }

    public Object getItem(int i)
    {
        return Downloaderservice.fileNames.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup)
    {
        Integer id = Downloaderservice.downloadIds.get(position);
        final String name = (String) getItem(position);
        final String key = Downloaderservice.downloadKeys.get(position);
        String total_downloaded = Downloaderservice.totalDownloaded.get(position);
        final Integer percent = Downloaderservice.progressPercents.get(position);
        // status is read before the refresh below, so the decisions further down use the value
        // stored on the previous pass, while runningCount already includes this row's fresh
        // status.
        final String status = Downloaderservice.statuses.get(position);

        // A recycled row is reused; only a null view is inflated, and it is inflated without a
        // parent.
        if (view == null)
        {
            view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_downloading_page, null);
        }
        TextView fileNameText = view.findViewById(R.id.progresss_filename);
        TextView totalDownloadedText = view.findViewById(R.id.progresss_total_downloaded);
        TextView percentText = view.findViewById(R.id.progresss_total_percent_downloaded);
        ImageView thumbImageView = view.findViewById(R.id.progress_thumb);
        ProgressBar progressBar = view.findViewById(R.id.progresss_progressBar);
        ImageButton playImageButton = view.findViewById(R.id.play_btn_progress);
        ImageButton pauseImageButton = view.findViewById(R.id.pause_btn_progress);
        ImageButton closeImageButton = view.findViewById(R.id.close_download_btn);
        Enum state = PRDownloader.getStatus(id);
        // Stored in string form, which is the form the literal checks below compare against.
        Downloaderservice.statuses.set(position, state.toString());
        // runningCount is rebuilt from scratch on every getView call; the play button's handler
        // reads whatever value the last call left.
        Downloaderservice.runningCount = 0;
        int j = 0;
        while (j < Downloaderservice.downloadIds.size())
        {
            if (Downloaderservice.statuses.get(j).equals("RUNNING"))
            {
                Downloaderservice.runningCount++;
            }
            j++;
        }

        // position + 1 > 1 means any row but the first: with rows 0 and 1 both running the count
        // is 2, so row 1 is paused when drawn and row 0 keeps going.
        if (Downloaderservice.runningCount > 1 && status.equals("RUNNING") && position + 1 > 1)
        {
            PRDownloader.pause(id);
            Toast.makeText(context, " download paused", Toast.LENGTH_SHORT).show();
            String newStatus = PRDownloader.getStatus(id).toString();
            Downloaderservice.statuses.set(position, newStatus);
            playImageButton.setVisibility(View.VISIBLE);
            pauseImageButton.setVisibility(View.GONE);
        }
        // Auto-resume only touches rows that the rule above paused; pausedByUser, set by the pause
        // button, keeps a user's pause in place.
        if (Downloaderservice.runningCount < 1 && status.equals("PAUSED") && !Downloaderservice.pausedByUser.get(position).booleanValue())
        {
            PRDownloader.resume(id);
            Toast.makeText(context, "download resumed", Toast.LENGTH_SHORT).show();
            String newStatus = PRDownloader.getStatus(id).toString();
            Downloaderservice.statuses.set(position, newStatus);
            playImageButton.setVisibility(View.GONE);
            pauseImageButton.setVisibility(View.VISIBLE);
        }
        // Button visibility follows the status read at the top; any other status leaves the
        // buttons as the recycled view had them.
        if (status.equals("RUNNING"))
        {
            pauseImageButton.setVisibility(View.VISIBLE);
            playImageButton.setVisibility(View.GONE);
        }
        else if (status.equals("PAUSED") || status.equals("UNKNOWN"))
        {
            playImageButton.setVisibility(View.VISIBLE);
            pauseImageButton.setVisibility(View.GONE);
        }

        fileNameText.setText( name );
        totalDownloadedText.setText( total_downloaded);
        percentText.setText( percent.toString() + "%" );
        progressBar.setProgress( percent.intValue() );

        closeImageButton.setOnClickListener( new StopDownloadListener(this,viewGroup,id,position) );
        playImageButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Resuming or restarting needs an active connection; without one, only a toast is
                // shown.
                ConnectivityManager connectivityManager = (ConnectivityManager) viewGroup.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected())
                {
                    Toast.makeText(viewGroup.getContext(), "Check Connection !!!", Toast.LENGTH_LONG).show();
                }

                else
                {
                    // One download is already running, so a paused one is not resumed.
                    if (Downloaderservice.runningCount == 1 && status.equals("PAUSED"))
                    {
                        Toast.makeText(viewGroup.getContext(), "No. of Downloads Limit Reached !!!", Toast.LENGTH_LONG).show();
                    }
                    else if (status.equals("UNKNOWN"))
                    {
                        // An UNKNOWN download is restarted from scratch: its partial file under
                        // Downloads/DOWNLOADER is deleted, its entry is dropped from every
                        // parallel list, and the service is started again with the saved key.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "DOWNLOADER" + "/" + name + ".temp");

                        file.delete();

                        Downloaderservice.downloadKeys.remove(position);
                        Downloaderservice.downloadIds.remove(position);
                        Downloaderservice.fileNames.remove(position);
                        Downloaderservice.totalDownloaded.remove(position);
                        Downloaderservice.statuses.remove(position);
                        Downloaderservice.progressPercents.remove(position);
                        Downloaderservice.pausedByUser.remove(position);

                        DownloadsHolder.progressAdapter.notifyDataSetChanged();

                        Intent myIntent = new Intent(viewGroup.getContext(), Downloaderservice.class);
                        myIntent.putExtra("key",key);
                        viewGroup.getContext().startService(myIntent);

                    }
                    else
                    {
                        PRDownloader.resume(id);
                        Downloaderservice.statuses.set(position, PRDownloader.getStatus(id).toString());
                        // Clearing the flag lets the automatic pause and resume in getView manage
                        // this download again.
                        Downloaderservice.pausedByUser.set(position, false);
                        pauseImageButton.setVisibility(View.VISIBLE);
                        playImageButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        pauseImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PRDownloader.pause(id);
                String newStatus = PRDownloader.getStatus(id).toString();
                Downloaderservice.statuses.set( position, newStatus );
                // Marks the pause as the user's, so the auto-resume in getView leaves it paused.
                Downloaderservice.pausedByUser.set(position, true);
                playImageButton.setVisibility(View.VISIBLE);
                pauseImageButton.setVisibility(View.GONE);
            }
        });

        return view;
    }
}
