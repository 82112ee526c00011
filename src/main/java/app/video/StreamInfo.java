/*
 * Holds a name string and a value string as public fields, with no checks.
 */
package app.video;

public class StreamInfo {
    public String name;
    public String value;
}
