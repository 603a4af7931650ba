/*
 * Lays out, positions and styles a text that animates between an expanded and a collapsed state.
 * recalculate lays the text out for each state and derives that state's top-left from its bounds
 * and gravity. It then restores the current size and calls updateCurrentValues, which interpolates
 * bounds, position, size, alpha and color by expandedFraction. calculateTextLayout caches the
 * truncated text and its StaticLayout, and rebuilds them only when the size, typeface or
 * textSizeChanged flag changes. Callers set text, bounds and appearance, then call recalculate. A
 * view with zero width or height is skipped.
 */
package app.ui.collapsingtoolbar;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

import app.di.ResourceIds;

public class CollapsingTextHelper {

    /**
     * collapsedBounds and expandedBounds are the target rectangles of the two states;
     * currentBounds is interpolated between them.
     */
    public final Rect collapsedBounds;
    public final Rect expandedBounds;
    public final RectF currentBounds;
    public final View view;

    public boolean isRtl;

    // Text stuff
    public boolean textSizeChanged;
    public CharSequence text;
    public CharSequence textToDraw;
    /**
     * The possibly ellipsized form of text that textLayout was built from. A null value forces the
     * next layout to be rebuilt.
     */
    public CharSequence displayedText;
    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;

    public Typeface currentTypeface = null;

    public float expandedTextSize = 15;
    public float collapsedTextSize = 15;
    public int expandedTextColor;
    public int collapsedTextColor;
    /**
     * Read by updateCurrentValues: 0 gives the collapsed values and 1 the expanded ones.
     */
    public float expandedFraction;

    /**
     * Always the size of the last layout built with a positive width: either expandedTextSize or
     * collapsedTextSize, never an in-between value.
     */
    public float currentTextSize;
    public int collapsedTextStyle;
    public int expandedTextStyle;

    // Interpolators
    public Interpolator positionInterpolator;

    // Drawing
    public StaticLayout textLayout;
    /**
     * Is 1 for the expanded state. For a collapsed request it is the ratio of the requested size
     * to collapsedTextSize, since the layout itself is built at collapsedTextSize.
     */
    public float textScale;
    public float currentX, currentY;
    public float expandedLeft, collapsedLeft;
    public float expandedTop, collapsedTop;
    
    /**
     * The default has no horizontal bits, so recalculate places both states at the left edge of
     * their bounds.
     */
    public int expandedGravity  = Gravity.CENTER_VERTICAL;
    public int collapsedGravity  = Gravity.CENTER_VERTICAL;

    public final TextPaint textPaint;

    // Alpha and shadow values
    public float textAlpha;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    public float collapsedShadowDx;
    public float collapsedShadowDy;
    public float collapsedShadowRadius;
    /**
     * True only when both rectangles have positive width and height; set by updateBoundsValid.
     */
    public boolean boundsValid;

    public CollapsingTextHelper(View view) {
        this.view = view;

        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);

        this.expandedBounds = new Rect();
        this.collapsedBounds = new Rect();
        this.currentBounds = new RectF();
    }


    /**
     * True when every edge of r matches the given coordinates.
     */
    public static boolean rectEquals(Rect r, int left, int top, int right, int bottom) {
        return r.left == left && r.top == top && r.right == right && r.bottom == bottom;
    }
    

    /**
     * Mixes each ARGB channel linearly and truncates. Ratio 0 gives color1 and ratio 1 gives
     * color2. For opaque black and white at 0.5, alpha stays 255 and each of r, g, b becomes 127,
     * since 127.5 is truncated.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        final float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        final float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        final float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
    

    /**
     * The fraction is reshaped by the interpolator first, if one is given. Example: from 15 to 30
     * at 0.5 with no interpolator gives 22.5.
     */
    public static float lerp(
            float startValue, float endValue, float fraction, Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return (endValue - startValue) * fraction + startValue;
    }
    

    /**
     * Chooses the expanded or collapsed state from the requested size, then sets textScale and
     * currentTypeface. When needed, it rebuilds displayedText, isRtl and textLayout at the state's
     * full size within that state's bounds width.
     */
    public final void calculateTextLayout(float textSize) {
        // If the text is null, return immediately, and skip layout calculation
        if (text == null) {
            return;
        }
        boolean updateDrawText;

        final float availableWidth;
        final float newTextSize;
        // the expanded text is drawn on one line, the collapsed text on up to three
        final int maxLines;

        // The comparison uses a tolerance of 0.001 rather than ==, since the size may come from
        // interpolation. Any other size, including sizes partway through the animation, takes the
        // collapsed path.
        boolean isRequestFromExpanded = Math.abs(textSize - expandedTextSize) < 0.001F;
        if (isRequestFromExpanded) {
            availableWidth = expandedBounds.width();
            newTextSize = expandedTextSize;
            textScale = 1f;

            if (currentTypeface != expandedTypeface) {
                currentTypeface = expandedTypeface;
                updateDrawText = true;
            } else {
                updateDrawText = false;
            }
            maxLines = 1;
        } else {
            availableWidth = collapsedBounds.width();
            newTextSize = collapsedTextSize;

            if (currentTypeface != collapsedTypeface) {
                currentTypeface = collapsedTypeface;
                updateDrawText = true;
            } else {
                updateDrawText = false;
            }

            // Example: with collapsedTextSize 15, a request of 22.5 gives textScale 1.5, while a
            // request of 15 gives exactly 1.
            textScale = Math.abs(textSize - newTextSize) < 0.001F
                    ? 1f
                    : textSize / collapsedTextSize;
            maxLines = 3;
        }

        // With zero available width, for instance before bounds are set, currentTextSize and
        // textSizeChanged stay untouched and only a typeface change marks the text for redraw.
        if (availableWidth > 0) {
            updateDrawText =
                    this.currentTextSize != newTextSize || this.textSizeChanged || updateDrawText;
            this.currentTextSize = newTextSize;
            textSizeChanged = false;
        }

        // When nothing changed and a text is already displayed, the previous textLayout is reused.
        if (displayedText == null || updateDrawText) {
            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(currentTypeface);

            final int width = (int) availableWidth;
            StaticLayout fullLayout = new StaticLayout(text, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            CharSequence truncatedText;
            if (fullLayout.getLineCount() > maxLines) {
                // Keep the lines that fit and ellipsize the last one
                int lastLine = maxLines - 1;
                CharSequence trailingSpaceMaybe = "";
                CharSequence textBeforeLastLine = lastLine > 0
                        ? text.subSequence(0, fullLayout.getLineEnd(lastLine - 1))
                        : "";
                CharSequence lineWithEllipsis = text.subSequence(
                        fullLayout.getLineStart(lastLine), fullLayout.getLineEnd(lastLine));
                if (lineWithEllipsis.charAt(lineWithEllipsis.length() - 1) == ' ') {
                    // The trailing space is moved behind the ellipsis
                    trailingSpaceMaybe = lineWithEllipsis.subSequence(lineWithEllipsis.length() - 1, lineWithEllipsis.length());
                    lineWithEllipsis = lineWithEllipsis.subSequence(0, lineWithEllipsis.length() - 1);
                }
                truncatedText = TextUtils.concat(textBeforeLastLine,
                        TextUtils.ellipsize(
                                TextUtils.concat(lineWithEllipsis, "\u2026", trailingSpaceMaybe),
                                textPaint,
                                availableWidth,
                                TextUtils.TruncateAt.END));
            } else {
                truncatedText = text;
            }

            // isRtl is reevaluated only when the displayed text changes. The first strong
            // character decides, and the view's layout direction is the fallback for text without
            // one.
            if (!TextUtils.equals(truncatedText, displayedText)) {
                this.displayedText = truncatedText;
                androidx.core.text.TextDirectionHeuristicCompat heuristic = this.view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? androidx.core.text.TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                        : androidx.core.text.TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
                this.isRtl = heuristic.isRtl(truncatedText, 0, truncatedText.length());
            }

            // Rebuilt with the same width, so the laid-out text matches the truncation decided
            // above.
            this.textLayout = new StaticLayout(displayedText, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
    }

    /*
     * Interpolate current values
     */
    public final void updateCurrentValues() {
        // Each value runs from the collapsed value at fraction 0 to the expanded value at 1. For
        // example, collapsedLeft 10 and expandedLeft 50 give currentX 20 at 0.25.
        final float fraction = expandedFraction;

        currentBounds.left = lerp(collapsedBounds.left, expandedBounds.left, fraction, null);
        currentBounds.top = lerp(collapsedTop, expandedTop, fraction, null);
        currentBounds.right = lerp(collapsedBounds.right, expandedBounds.right, fraction, null);
        currentBounds.bottom = lerp(collapsedBounds.bottom, expandedBounds.bottom, fraction, null);

        currentX = lerp(collapsedLeft, expandedLeft, fraction, null);
        currentY = lerp(collapsedTop, expandedTop, fraction, null);

        // Only the text size goes through positionInterpolator; bounds, position and alpha are
        // interpolated linearly.
        final float textSize = lerp(collapsedTextSize, expandedTextSize, fraction, positionInterpolator);
        calculateTextLayout(textSize);

        view.postInvalidateOnAnimation();

        // Alpha equals the fraction: transparent when collapsed, opaque when fully expanded.
        textAlpha = lerp(0f, 1f, fraction, null);

        view.postInvalidateOnAnimation();


        if (expandedTextColor != collapsedTextColor) {
            // If the collapsed and expanded text colors are different, blend them based on the
            // fraction
            textPaint.setColor(blendColors(collapsedTextColor, expandedTextColor, fraction));
        } else {
            textPaint.setColor(expandedTextColor);
        }

        view.postInvalidateOnAnimation();
    }

    public final void updateBoundsValid() {
        boundsValid = expandedBounds.width() > 0 && expandedBounds.height() > 0
                && collapsedBounds.width() > 0 && collapsedBounds.height() > 0;
    }

    /*
     * Recalculate the text positions for both states and update the current values.
     */

    public void recalculate() {
        // Layout and gravity need measured dimensions, so nothing is computed until the view has a
        // size.
        if (this.view.getHeight() <= 0 || this.view.getWidth() <= 0) {
            // If we've got a zero size, return and do nothing
            return;
        }

        // Both state layouts below overwrite currentTextSize and textLayout, so the current size
        // is saved here and restored at the end.
        final float textSize = currentTextSize;
        calculateTextLayout(this.expandedTextSize);
        // textToDraw keeps the expanded-state text; later layouts change displayedText but not
        // this field.
        textToDraw = displayedText;


        final float currentExpandedWidth = layoutTextWidth(textLayout);
        // START and END gravity resolve to LEFT or RIGHT using isRtl, as just set by the expanded
        // layout.
        final int expandedAbsoluteGravity =
                Gravity.getAbsoluteGravity(expandedGravity, isRtl
                        ? View.LAYOUT_DIRECTION_RTL
                        : View.LAYOUT_DIRECTION_LTR);

        final float currentExpandedHeight = textLayout != null ? textLayout.getHeight() : 0;
        // Example: with bounds top 0, bottom 100 and a text 40 high, BOTTOM gives 60, TOP gives 0
        // and centering gives 30.
        switch (expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                expandedTop = expandedBounds.bottom - currentExpandedHeight;
                break;
            case Gravity.TOP:
                expandedTop = expandedBounds.top;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                expandedTop = expandedBounds.centerY() - (currentExpandedHeight / 2);
                break;
        }

        // Example: with bounds left 0, right 300 and a widest line of 200, centering gives 50 and
        // RIGHT gives 100.
        switch (expandedAbsoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                expandedLeft = expandedBounds.centerX() - (currentExpandedWidth / 2);
                break;
            case Gravity.RIGHT:
                expandedLeft = expandedBounds.right - currentExpandedWidth;
                break;
            case Gravity.LEFT:
            default:
                expandedLeft = expandedBounds.left;
                break;
        }

        // The collapsed position is measured the same way, but from the collapsed layout and its
        // own isRtl.
        calculateTextLayout(this.collapsedTextSize);
        float width = layoutTextWidth(textLayout);
        final float currentCollapsedHeight = textLayout != null ? textLayout.getHeight() : 0;
        final int collapsedAbsGravity =
                Gravity.getAbsoluteGravity(collapsedGravity,isRtl
                        ? View.LAYOUT_DIRECTION_RTL
                        : View.LAYOUT_DIRECTION_LTR);

        switch (collapsedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                collapsedTop = collapsedBounds.bottom - currentCollapsedHeight;
                break;
            case Gravity.TOP:
                collapsedTop = collapsedBounds.top;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                collapsedTop = collapsedBounds.centerY() - (currentCollapsedHeight / 2);
                break;
        }

        switch (collapsedAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                collapsedLeft = collapsedBounds.centerX() - (width / 2);
                break;
            case Gravity.RIGHT:
                collapsedLeft = collapsedBounds.right - width;
                break;
            case Gravity.LEFT:
            default:
                collapsedLeft = collapsedBounds.left;
                break;
        }

        // This rebuilds the layout for the saved size, so the helper ends in the state it was in
        // before recalculate.
        calculateTextLayout(textSize);

        view.postInvalidateOnAnimation();

        // Now update the current values
        updateCurrentValues();
    }

    /**
     * Color and size are replaced only when the style defines them, so earlier values survive. The
     * style and the three shadow values fall back to 0 when the style lacks them.
     */
    public void setExpandedTextAppearance(int resId) {
        TypedArray a =
                view.getContext().obtainStyledAttributes(resId, ResourceIds.shapeAttrs);
        if (a.hasValue(3)) {
            expandedTextColor = a.getColor(3, expandedTextColor);
        }
        if (a.hasValue(0)) {
            // getDimensionPixelSize rounds to whole pixels, and the fallback is the current size
            // truncated to an int.
            expandedTextSize = a.getDimensionPixelSize(0, (int) expandedTextSize);
        }
        expandedTextStyle = a.getInt(6, 0);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);

        a.recycle();

        // The TypedArray is already recycled; loadTypeface obtains its own one for the font
        // family.
        expandedTypeface = loadTypeface(resId);

        // The new size and typeface shift both positions, so they are recomputed at once.
        recalculate();
    }

    public void setCollapsedTextAppearance(int resId) {
        TypedArray a =
                view.getContext().obtainStyledAttributes(resId, ResourceIds.shapeAttrs);
        if (a.hasValue(3)) {
            collapsedTextColor = a.getColor(3, collapsedTextColor);
        }
        if (a.hasValue(0)) {
            collapsedTextSize = a.getDimensionPixelSize(0, (int) collapsedTextSize);
        }
        collapsedTextStyle = a.getInt(6, 0);
        collapsedShadowDx = a.getFloat(7, 0.0f);
        collapsedShadowDy = a.getFloat(8, 0.0f);
        collapsedShadowRadius = a.getFloat(9, 0.0f);
        a.recycle();

        collapsedTypeface = loadTypeface(resId);

        recalculate();
    }

    /**
     * Returns null when the style sets no fontFamily. The TypedArray is recycled in finally, even
     * when Typeface.create throws.
     */
    public final Typeface loadTypeface(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, new int[] {android.R.attr.fontFamily});
        try {
            String family = a.getString(0);
            if (family != null) {
                return Typeface.create(family, 0);
            }
        } finally {
            a.recycle();
        }
        return null;
    }

    /**
     * Width of the widest laid-out line, or 0 when there is no layout.
     */
    private static float layoutTextWidth(StaticLayout layout) {
        if (layout == null) {
            return 0;
        }
        float max = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return max;
    }


}
