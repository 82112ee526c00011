/*
 * Plain holder for an image's url, file name and completion flag.
 */
package app.web;

public class ImageItem {
    public String url;
    public String fileName;
    public Boolean completed;
}
