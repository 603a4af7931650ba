/*
 * Draws its drawable's bitmap center-cropped to the view and clipped to a circle. onDraw scales
 * the bitmap by the larger of the two view-to-bitmap ratios into a view-sized copy, then uses that
 * copy as a clamped shader for a filled circle. onMeasure keeps the last width and height in
 * public fields, and onDraw reads them to place the circle, so a measure pass must come before
 * drawing.
 */
package com.norsarel.ao.core.ui.custom.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom circular crop.
 */
public class CenterCropCircularImageView extends AppCompatImageView {

    /**
     * Kept between passes: a non-exact spec reuses the previous value, which starts at 0.
     */
    public int measuredWidth;
    public int measuredHeight;

    /**
     * Replaced by the cropped copy on each draw, so when the drawable is missing or not a
     * BitmapDrawable, the previous cropped copy is drawn again.
     */
    public Bitmap sourceBitmap;
    public float density = getResources().getDisplayMetrics().density;
    public Paint paint;

    public CenterCropCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // A non-bitmap drawable throws here, and the exception is ignored, which leaves
            // sourceBitmap unchanged.
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) this.getDrawable());
            if (bitmapDrawable != null) {
                sourceBitmap = bitmapDrawable.getBitmap();
            }
        } catch (ClassCastException ignored) {
        }
        if (sourceBitmap != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();

            // Center Crop
            float scaleWidth = (float) viewWidth / bitmapWidth;
            float scaleHeight = (float) viewHeight / bitmapHeight;

            // Taking the max keeps both sides covering the view. Example: a 200x400 bitmap in a
            // 100x100 view gives ratios 0.5 and 0.25, so scale 0.5 makes it 100x200 at top -50,
            // cutting 50 pixels off the top and the bottom.
            float scale = Math.max(scaleWidth, scaleHeight);

            float newWidth = bitmapWidth * scale;
            float newHeight = bitmapHeight * scale;

            float left = (viewWidth - newWidth) / 2;
            float top = (viewHeight - newHeight) / 2;

            RectF destRect = new RectF(left, top, left + newWidth, top + newHeight);

            Bitmap newBitmap = Bitmap.createBitmap(viewWidth, viewHeight, sourceBitmap.getConfig());

            Canvas tempCanvas = new Canvas(newBitmap);
            tempCanvas.drawBitmap(sourceBitmap, null, destRect, null);

            sourceBitmap = newBitmap;

            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(sourceBitmap, getWidth(), getHeight(), false),  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // The division is done in integers before widening, so a measured width of 101 gives a
            // radius of 50.0. The width serves as both the x and y center, so in a taller view the
            // circle sits at the top.
            float newWidthFloat = measuredWidth/2;
            canvas.drawCircle(newWidthFloat, newWidthFloat, newWidthFloat, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int temporaryWidth = measuredWidth;

        // Choose the temporaryWidth set with a specific measure, if it is defined
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            temporaryWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        // The stored height already holds the added room, so take it off before adding it again.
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
