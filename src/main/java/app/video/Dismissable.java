/*
 * Interface that declares no methods, so it only serves as a marker type.
 */
package app.video;

public interface Dismissable {
}
