/*
 * Holds an AnimationBase and declares empty listener interfaces that the toolbar animation classes
 * pass around and cast.
 */
package app.ui.collapsingtoolbar;

public class AnimationDelegate {

    public final AnimationBase base;
    public AnimationDelegate(AnimationBase base) {
        this.base = base;
    }

    public interface AnimationListener {
    }

    public abstract static class AnimationBase {

        public interface BaseAnimationListener {
        }
    }
}
