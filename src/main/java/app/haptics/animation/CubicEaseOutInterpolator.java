/*
 * Eases out cubically as 1 - (1 - t)^3, so t = 0.5 gives 0.875.
 */
package app.haptics.animation;

import android.view.animation.Interpolator;

public class CubicEaseOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float input) {
    return 1f - (float) Math.pow((1f - input), 3f);
  }
}
