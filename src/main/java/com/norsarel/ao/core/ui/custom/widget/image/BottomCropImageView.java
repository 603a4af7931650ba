/*
 * Sizes the view from its drawable's intrinsic size and the measure specs, then sets an image
 * matrix that scales the picture uniformly to fill one dimension. When the width ratio is larger,
 * the image spans the full width from the top-left corner and the height is capped, so any surplus
 * is cut at the bottom. Otherwise it spans the full height and is shifted to sit centered
 * horizontally.
 */
package com.norsarel.ao.core.ui.custom.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales the image and anchors it to the top, so any excess height is cropped at the bottom.
 */
public class BottomCropImageView extends AppCompatImageView {

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for the matrix set in onMeasure to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int bWidth = drawable.getIntrinsicWidth();
            int bHeight = drawable.getIntrinsicHeight();

            int cWidth = MeasureSpec.getSize(widthMeasureSpec);
            // WRAP_CONTENT never grows the width past the drawable's own width; layout params must
            // already be set when this runs.
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                cWidth = Math.min(bWidth, cWidth);
            }
            float scaleWidth = (float) cWidth / (float) bWidth;
            int newCHeight = (int) ((float) bHeight * scaleWidth);

            int cHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                cHeight = Math.min(bHeight, cHeight);
            }
            float scaleHeight = (float) cHeight / (float) bHeight;
            int newCWidth = (int) ((float) bWidth * scaleHeight);

            float scale = scaleWidth;
            int translateX = 0;

            // The larger ratio wins. Example: a 200x100 drawable with a 400 wide by 300 high spec
            // gives scaleWidth 2 and scaleHeight 3, so the else branch scales by 3 to 600x300,
            // caps the width at 400 and shifts by (int)(-200*0.5+0.5) = -99.
            if (scaleWidth > scaleHeight) {
                int maxHeight = getMaxHeight();
                int layoutHeight = getLayoutParams().height;
                // MATCH_PARENT (-1) and exact sizes (>= 0) pass this test: MATCH_PARENT takes the
                // spec size, an exact size takes itself, and either is capped by getMaxHeight;
                // WRAP_CONTENT falls back to getMaxHeight alone.
                int cHeightConstraint = layoutHeight >= ViewGroup.LayoutParams.MATCH_PARENT
                        ? Math.min(layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                ? MeasureSpec.getSize(heightMeasureSpec) : layoutHeight, maxHeight)
                        : maxHeight;
                cHeight = Math.min(newCHeight, cHeightConstraint);
            } else {
                int maxWidth = getMaxWidth();
                int layoutWidth = getLayoutParams().width;
                int cWidthConstraint = layoutWidth >= ViewGroup.LayoutParams.MATCH_PARENT
                        ? Math.min(layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT
                                ? MeasureSpec.getSize(widthMeasureSpec) : layoutWidth, maxWidth)
                        : maxWidth;
                cWidth = Math.min(newCWidth, cWidthConstraint);
                // Center the scaled image horizontally
                translateX = (int) ((cWidth - newCWidth) * 0.5F + 0.5F);
                scale = scaleHeight;
            }

            Matrix matrix = getImageMatrix();
            // Scaling is about the origin and there is no vertical translate, so the top edge
            // stays fixed.
            matrix.setScale(scale, scale);
            matrix.postTranslate(translateX, 0.0F);
            setImageMatrix(matrix);
            setMeasuredDimension(cWidth, cHeight);
        }
    }
}
