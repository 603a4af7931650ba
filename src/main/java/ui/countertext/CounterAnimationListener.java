/*
 * Feeds each frame of a ValueAnimator into a CounterTextView, so the counter's text follows the
 * animated number.
 */
package ui.countertext;

import android.animation.ValueAnimator;

import com.norsarel.ao.core.ui.custom.widget.textview.CounterTextView;

import java.util.Objects;

public final class CounterAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final CounterTextView counterView;

  public CounterAnimationListener(CounterTextView counterView) {
    this.counterView = counterView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    CounterTextView counterTextView = this.counterView;
    Objects.requireNonNull(counterTextView);
    // The value is turned to text and parsed as a float, so Integer and Float animators both work;
    // text that is not a number throws NumberFormatException.
    counterTextView.updateText(
        Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
  }
}
