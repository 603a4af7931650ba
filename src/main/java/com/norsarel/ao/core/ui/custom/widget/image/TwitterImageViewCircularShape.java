/*
 * Draws a bitmap drawable center-cropped into a circle laid over a filled, shadowed circle whose
 * color comes from the theme tinter. onDraw makes a view-sized cropped copy of the bitmap, turns
 * it into a clamped shader, and paints two circles centered on half the stored measured width.
 * onMeasure keeps width and height in public fields between passes and adds 2dp to the height.
 */
package com.norsarel.ao.core.ui.custom.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * Custom circular crop with border.
 */
public class TwitterImageViewCircularShape extends AppCompatImageView {

    public int measuredWidth;
    public int measuredHeight;

    public Bitmap bitmap;

    /**
     * Resolved from the component during field initialization, which runs after the super
     * constructor and before the constructor body, so it is ready when the constructor sets the
     * border color.
     */
    @Inject
    public ThemeTinter colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();

    public float density = getResources().getDisplayMetrics().density;
    /**
     * 4dp; used both as the shadow radius and as the inset of both circles from the half-width
     * radius.
     */
    public float borderWidth = 4 * density;
    public Paint imagePaint;
    public Paint borderPaint;

    public TwitterImageViewCircularShape(Context context, AttributeSet attrs) {
        super(context, attrs);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint is created on the line above, so the null check in setBorderColor passes and
        // the color is applied.
        setBorderColor(colorsManager.getThemeColor(R.color.twitterCardMediaImageBackground));
        borderPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        // The shadow is black and offset 2dp downward. Both circles share one radius, so the image
        // circle covers the border fill, and the shadow around it is what shows past the image.
        borderPaint.setShadowLayer(borderWidth, 0.0f, density * 2, Color.BLACK);
    }

    /**
     * Color property that set paint color.
     */
    private void setBorderColor(int colour) {
        if (borderPaint != null) {
            borderPaint.setColor(colour);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A non-bitmap drawable is treated like no drawable here.
        BitmapDrawable bitmapDrawable = this.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) this.getDrawable() : null;
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
        if (bitmap != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Center Crop
            float scaleWidth = (float) viewWidth / bitmapWidth;
            float scaleHeight = (float) viewHeight / bitmapHeight;

            // Example: a 300x150 bitmap in a 150x150 view gives ratios 0.5 and 1, so scale 1 keeps
            // it 300x150 at left -75, cutting 75 pixels off each side.
            float scale = Math.max(scaleWidth, scaleHeight);

            float newWidth = bitmapWidth * scale;
            float newHeight = bitmapHeight * scale;

            float left = (viewWidth - newWidth) / 2;
            float top = (viewHeight - newHeight) / 2;

            RectF destRect = new RectF(left, top, left + newWidth, top + newHeight);

            Bitmap newBitmap = Bitmap.createBitmap(viewWidth, viewHeight, bitmap.getConfig());

            Canvas tempCanvas = new Canvas(newBitmap);
            tempCanvas.drawBitmap(bitmap, null, destRect, null);

            bitmap = newBitmap;

            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);

            float newWidthFloat = measuredWidth / 2;
            // Example: measured width 100 and density 2 put both circles at (50, 50) with radius
            // 50 - 8 = 42.
            canvas.drawCircle(newWidthFloat, newWidthFloat, newWidthFloat - borderWidth, borderPaint);
            canvas.drawCircle(newWidthFloat, newWidthFloat, newWidthFloat - borderWidth, imagePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int temporaryWidth = measuredWidth;

        // Choose the temporaryWidth set with a specific measure, if it is defined
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            temporaryWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Removes the 2dp added in the previous pass, so repeated non-exact measures keep the same
        // height instead of growing by 2dp each time.
        int temporaryHeight = Math.max(0, measuredHeight - (int) (density * 2));

        // Choose the height set with a specific measure, if it is defined
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            temporaryHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Add some room to the height to avoid clipping.
        temporaryHeight += density * 2;

        measuredWidth = temporaryWidth;
        measuredHeight = temporaryHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
