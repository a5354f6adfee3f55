/*
 * Generic hook for binding an object to an activity of type T.
 */
package august.plugin.activity;

public interface Attachable<T> {
    void attach(T activity);
}
