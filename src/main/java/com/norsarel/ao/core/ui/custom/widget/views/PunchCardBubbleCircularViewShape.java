/*
 * Draws an anti-aliased filled circle over a blurred drop shadow, both in one theme color, shifted
 * up by a resource-defined offset inside a square box. The constructor builds both paints,
 * converts the offset and shadow radius from dp to pixels, and turns on a software layer for the
 * shadow. onMeasure stores the measured width in size, and onDraw reads size to place and scale
 * the circle. size starts at 0, so the circle gets its real dimensions only after a measure pass
 * with an exact width.
 */
package com.norsarel.ao.core.ui.custom.widget.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class PunchCardBubbleCircularViewShape extends View {
    public Shader shader;
    public Paint fillPaint;
    public Paint shadowPaint;
    public float density;
    public float offset;
    public float shadowRadius;
    /**
     * Side length in pixels of the square the circle is drawn in; written only by onMeasure.
     */
    public int size;

    @Inject
    public ThemeTinter colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();

    public PunchCardBubbleCircularViewShape(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();

        shader = new Shader();
        density = res.getDisplayMetrics().density;
        // The resource string must parse as a float or parseFloat throws NumberFormatException;
        // for example "3" at density 2 gives an offset of 6 px.
        offset = Float.parseFloat(res.getString(R.string.loyalty_punchcard_bubble_view_offset)) * density;
        // At density 2 this is 8 px; the circle's radius is reduced by this amount so the blur
        // stays inside the view.
        shadowRadius = 4 * density;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        fillPaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardQueuedRewardsBubbleBackground));
        shadowPaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardQueuedRewardsBubbleBackground));
        shadowPaint.setAntiAlias(true);

        // Under hardware acceleration, shadow layers on shapes are drawn reliably only in a
        // software layer, so this layer makes shadowPaint's shadow visible.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setShadowLayer(shadowRadius, 1.5f * density, 2 * density, colorsManager.getThemeColor(R.color.loyaltyPunchCardQueuedRewardsBubbleShadow));

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        fillPaint.setShader(shader);

        try {
            int x = size / 2;
            int y = size / 2;
            // The shadow circle is drawn first and the fill is drawn on top at the same spot,
            // leaving only the offset blur showing. With size 100, density 2 and offset 6, both
            // circles are centered at (50, 44) with radius 42.
            canvas.drawCircle(x, y - offset, x - shadowRadius, shadowPaint);
            canvas.drawCircle(x, y - offset, x - shadowRadius, fillPaint);
        } catch (IllegalArgumentException e) {
            // do nothing
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = size;
        int desiredHeight = size;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        }

        // Without an EXACTLY width, size keeps its earlier value, which is 0 before any exact
        // measure.
        size = desiredWidth;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
