/*
 * Pairs an AnimationDelegate with an AnimationListener as a BaseAnimationListener, so
 * CollapsingUpdateListener can later unpack both.
 */
package app.ui.collapsingtoolbar;

public final class AnimationUpdateState implements AnimationDelegate.AnimationBase.BaseAnimationListener {
    public final AnimationDelegate delegate;
    public final AnimationDelegate.AnimationListener listener;

    public AnimationUpdateState(AnimationDelegate delegate, AnimationDelegate.AnimationListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }
}
