/*
 * Forwards each ValueAnimator frame to a MultilineCollapsingToolbar. The stored listener has to be
 * an AnimationUpdateState whose listener is a ToolbarAnimationListener; otherwise the casts throw
 * ClassCastException.
 */
package app.ui.collapsingtoolbar;

import android.animation.ValueAnimator;

public final class CollapsingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AnimationDelegate.AnimationBase.BaseAnimationListener listener;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    AnimationUpdateState state = (AnimationUpdateState) listener;
    AnimationDelegate delegate = state.delegate;
    AnimationDelegate.AnimationListener animationListener = state.listener;
    ((ToolbarAnimationListener) animationListener).toolbar.onAnimationUpdate(delegate);
  }

  public CollapsingUpdateListener(AnimationDelegate.AnimationBase.BaseAnimationListener listener) {
    this.listener = listener;
  }
}
