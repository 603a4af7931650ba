/*
 * Draws a seek bar whose thumb carries text: the progress number once the user has touched the
 * bar, and a question mark otherwise. The constructor renders the thumb drawable into
 * originalThumb once. Each onDraw copies that bitmap, writes the text into the copy and installs
 * the copy as the thumb. Progress changes go to a ProgressChangeListener, and every callback calls
 * it without a null check, so it must be set before the first change.
 */
package com.norsarel.ao.core.ui.custom.widget.customerVoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.di.AppUtilsKt;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

@SuppressWarnings("FieldCanBeLocal")
public class CustomSeekBar extends AppCompatSeekBar {

    public Bitmap originalThumb;
    public Bitmap thumbBitmap;
    public Canvas thumbCanvas;
    public Paint paint;
    public Context context;
    public ProgressChangeListener progressChangeListener;
    public Boolean userHasInteracted = false;

    @Inject
    public ThemeTinter colorsManager;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = appComponent.provideColorsManagerProvider.get();

        // render the thumb drawable into a bitmap
        Drawable thumbDrawable = context.getDrawable(R.drawable.cv_thumb_handle);
        Bitmap bitmap;
        // A bitmap-backed drawable is used as it is. Any other drawable is painted into a new
        // ARGB_8888 bitmap of its intrinsic size, or a 1 by 1 bitmap when a size is not positive
        // (shape drawables report -1).
        if (thumbDrawable instanceof BitmapDrawable && ((BitmapDrawable) thumbDrawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
        } else {
            if (thumbDrawable.getIntrinsicWidth() > 0 && thumbDrawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            thumbDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            thumbDrawable.draw(canvas);
        }
        originalThumb = bitmap;
        // Canvas needs a mutable bitmap, so drawing goes to a mutable copy while originalThumb
        // stays the clean source.
        thumbBitmap = originalThumb.copy(Bitmap.Config.ARGB_8888, true);
        thumbCanvas = new Canvas(thumbBitmap);

        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        // dpToPx scales by screen density, so at density 2.0, 24 dp becomes 48 px.
        paint.setTextSize(dpToPx(24));
        paint.setAntiAlias(true);

        int paddingLeft = (int) dpToPx(30);
        int paddingRight = (int) dpToPx(25);

        setPadding(paddingLeft, 0, paddingRight, 0);

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes made while accessibility is enabled count as seeking. Touch
                // drags with accessibility off, and programmatic changes such as the midpoint
                // reset in onDraw, go to isUserNotSeeking.
                if (fromUser && AppUtilsKt.isAccessibilityEnabled(context)) {
                    progressChangeListener.isUserSeeking();
                } else {
                    progressChangeListener.isUserNotSeeking();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This flag switches onDraw from the question mark to the progress number.
                userHasInteracted = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressChangeListener.onStopSeeking();
            }
        });
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int stringMeasuredWidth;
        int position;
        String drawString;

        if (userHasInteracted) {
            drawString = Integer.toString(getProgress());
            paint.setColor(colorsManager.getThemeColor(R.color.ratingThumbText));
        } else {
            drawString = "?";
            // Until the user interacts, every draw forces the progress to half the maximum, for
            // example 5 when the maximum is 10.
            setProgress(getMax() / 2);
            paint.setColor(context.getColor(R.color.ratingThumbUnknownText));
        }

        stringMeasuredWidth = (int) paint.measureText(drawString);

        // Centres the text vertically on the view's height. The ascent is negative, so with an
        // ascent of -22 and a descent of 6 the baseline sits 8 px below the middle.
        position = (int) ((getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        // A fresh copy on each draw keeps the previous text from showing under the new text.
        thumbBitmap = originalThumb.copy(Bitmap.Config.ARGB_8888, true);
        thumbCanvas.setBitmap(thumbBitmap);
        // Centres the text horizontally on the thumb bitmap, so an 80 px bitmap with 20 px of text
        // starts the text at x = 30.
        thumbCanvas.drawText(drawString, (thumbBitmap.getWidth() - stringMeasuredWidth) / 2f, position, paint);

        setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        setSplitTrack(false);
    }


    public void setCustomSeekBarOnProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public void setUserHasInteracted(boolean userHasInteracted) {
        this.userHasInteracted = userHasInteracted;
    }

    public interface ProgressChangeListener {
        void isUserSeeking();

        void isUserNotSeeking();

        void onStopSeeking();
    }
}
