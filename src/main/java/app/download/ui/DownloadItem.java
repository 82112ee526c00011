package app.download.ui;

import java.io.File;

/**
 * One finished download: file name, file, duration in milliseconds and size in bytes.
 */
public class DownloadItem {
    public String name;
    public File file;
    public long duration;
    public long size;

    public DownloadItem(String name, File file, long duration, long size) {
        this.name = name;
        this.file = file;
        this.duration = duration;
        this.size = size;
    }
}
