/*
 * An AnimationBase that owns one ValueAnimator, created along with the instance.
 */
package app.ui.collapsingtoolbar;

import android.animation.ValueAnimator;

public class ValueAnimatorDelegate extends AnimationDelegate.AnimationBase {

    public final ValueAnimator animator = new ValueAnimator();
}
