/*
 * Draws a loyalty punch card: a theme background colour, a background image scaled to cover, and a
 * row of numbered circles of which the first earnedPunchCount are marked as earned. Callers set
 * the image, the total and the earned count; setPunchCount also sizes the array of circle centres
 * that onDraw fills. Each draw renders into a new offscreen bitmap, since earned marks use a CLEAR
 * mode that wipes pixels to transparent, and then copies it onto the view canvas.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import java.util.Random;

import javax.inject.Inject;

public class LoyaltyPunchCardCanvas extends View {

    public Paint unearnedBackgroundPaint;
    public Paint unearnedOutlinePaint;
    public Paint clearPaint;
    public Paint earnedOutlinePaint;
    public Paint textPaint;

    @Inject
    public ThemeTinter colorsManager;

    public int punchCount;
    public int earnedPunchCount;
    public int punchRadius;
    public int punchOutlineRadius;
    public int punchSpacing;
    public int punchCenterY;
    public int[] punchCenterX;
    public Bitmap backgroundImage;

    public LoyaltyPunchCardCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setup Injector
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();

        // Initialize Paint Objects
        Resources r = getResources();
        float density = r.getDisplayMetrics().density;
        // 14dp and 13dp in pixels: the outline paint fills the larger circle and the background
        // paint the smaller one over it, leaving a ring about 1dp wide.
        punchRadius = (int) ( 14 * density );
        punchOutlineRadius = (int) ( 13 * density );
        backgroundImage = BitmapFactory.decodeResource(r, R.drawable.punchcard_background_placeholder);
        unearnedBackgroundPaint = new Paint();
        unearnedBackgroundPaint.setStyle(Paint.Style.FILL);
        unearnedBackgroundPaint.setAntiAlias(true);
        unearnedBackgroundPaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardUnearnedPunchBackground));

        unearnedOutlinePaint = new Paint();
        unearnedOutlinePaint.setStyle(Paint.Style.FILL);
        unearnedOutlinePaint.setAntiAlias(true);
        unearnedOutlinePaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardUnearnedPunchOutline));

        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR sets covered pixels fully transparent, so circles drawn with this paint cut holes
        // through all that is already in the offscreen bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        earnedOutlinePaint = new Paint();
        earnedOutlinePaint.setStyle(Paint.Style.FILL);
        earnedOutlinePaint.setAntiAlias(true);
        earnedOutlinePaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardEarnedPunchOutline));

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(16*density);
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardUnearnedPunchText));


    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        requestLayout();
    }

    public void setPunchCount(int punchCount) {
        this.punchCount = punchCount;
        // Negative counts give an empty array; onDraw writes one centre per punch here, so the
        // array must be sized by this call.
        punchCenterX = new int[Math.max(punchCount, 0)];
        invalidate();
    }

    public void setEarnedPunchCount(int earnedPunchCount) {
        this.earnedPunchCount = earnedPunchCount;
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        // The card is built here so the CLEAR holes erase only this bitmap's pixels before it is
        // copied to the view canvas.
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(canvasBitmap);
        c.drawColor(colorsManager.getThemeColor(R.color.loyaltyPunchCardBackground));
        // Draw background image
        if (backgroundImage != null) {
            int imgWidth = backgroundImage.getWidth();
            int imgHeight = backgroundImage.getHeight();
            // Cover scaling: the larger ratio fills both sides. For a 1080x400 view and a 540x100
            // image, scale is max(2, 4) = 4, giving 2160x400 drawn at x = -540, so equal parts
            // overflow left and right.
            float scale = Math.max((float) canvasWidth / (float) imgWidth, (float) canvasHeight / (float) imgHeight);
            float drawWidth = scale * imgWidth;
            float drawHeight = scale * imgHeight;

            float destinationX = (canvasWidth - drawWidth)/2f;
            float destinationY = (canvasHeight - drawHeight)/2f;
            RectF destination = new RectF(destinationX, destinationY, destinationX + drawWidth, destinationY + drawHeight );
            Bitmap b2 = Bitmap.createBitmap(canvasWidth, canvasHeight, backgroundImage.getConfig());
            Canvas c2 = new Canvas(b2);

            c2.drawBitmap(backgroundImage, null, destination, null);
            c.drawBitmap(b2, 0, 0, null);
        }

        // Draw punches
        if ( punchCount > 0) {
            punchCenterY = getHeight() - punchRadius*3;  // Static Placement
            // The width is split as if ten circles and eleven equal gaps fill it. With radius 28
            // and width 1080, the gap is (1080 - 560) / 11 = 47 after truncation and the step
            // between centres is 56 + 47 = 103; circles sit three radii above the bottom edge.
            int punchEffectiveDiameter = punchRadius*2 + (int) ((getWidth() - punchRadius*2*10f)/11f);
            punchSpacing = punchEffectiveDiameter - punchRadius*2;
            // Centres the row: for 10 punches the first centre is 540 + (-9 / 2) * 103 = 76, and
            // the last, nine steps on, is 1003.
            punchCenterX[0] = (int) (getWidth()/2f + ((1-punchCount)/2f)*punchEffectiveDiameter);
            // punchCenterX holds punchCount entries, allocated by setPunchCount.
            for( int i = 1; i < punchCount; i++) {
                punchCenterX[i] = (int) (punchCenterX[i-1] + punchEffectiveDiameter);
            }
            Random r = new Random();
            for (int i = 0; i < punchCount; i++) {

                // Draw outlines
                c.drawCircle(punchCenterX[i], punchCenterY, punchRadius, unearnedOutlinePaint);
                c.drawCircle(punchCenterX[i], punchCenterY, punchOutlineRadius, unearnedBackgroundPaint);

                // Draw text
                String punchNumber = String.valueOf(i+1);
                // Half the text width and the midpoint of ascent and descent centre each number;
                // ascent is negative, so the offset usually moves the baseline down.
                int textOffsetX = (int) (textPaint.measureText(punchNumber)/2f);
                int textOffsetY = (int) ((textPaint.descent() + textPaint.ascent())/2f);
                c.drawText(punchNumber, punchCenterX[i] - textOffsetX, punchCenterY - textOffsetY, textPaint);

                // Draw earned mark
                if ( i < earnedPunchCount ) {
                    // The mark is offset randomly by up to about a third of the gap on each axis.
                    // A new Random on each draw makes marks move on every redraw, and a gap under
                    // 3 px gives no offset.
                    int jitter = Math.max(punchSpacing/3, 0);
                    // With the 47 px gap above, jitter is 15, and nextInt(31) - 15 gives an offset
                    // from -15 to 15.
                    int earnedPunchX = punchCenterX[i] + r.nextInt(jitter*2 + 1) - jitter;
                    int earnedPunchY = punchCenterY + r.nextInt(jitter*2 + 1) - jitter;
                    // The outline is one pixel wider than the hole, so after the CLEAR circle only
                    // a thin ring in the earned colour remains; the number and background inside
                    // are erased, and what lies behind the view shows through.
                    c.drawCircle(earnedPunchX, earnedPunchY, punchRadius+1, earnedOutlinePaint);
                    c.drawCircle(earnedPunchX, earnedPunchY, punchRadius, clearPaint);
                }
            }
        }


        // Draw bitmap
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
    }
}
