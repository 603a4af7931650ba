/*
 * Wraps a HomeFragment so ScrollCheckRunnable can reach its list and cards.
 */
package app.home;

public class HomeDelegateImpl implements HomeDelegate {
    public final HomeFragment home;

    public HomeDelegateImpl(HomeFragment home) {
        this.home = home;
    }
}
