/*
 * Empty interface; the fragment passes an instance of it to its card adapter.
 */
package app.home;

public interface HomeDelegate {
}
