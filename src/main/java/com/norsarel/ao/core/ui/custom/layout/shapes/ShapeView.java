/*
 * Draws a filled, antialiased triangle with its base along the top edge and its point at the
 * bottom centre, in a colour set by setColor.
 */
package com.norsarel.ao.core.ui.custom.layout.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled triangle pointing down across the view's width, such as the tail of a dialog box.
 */
public class ShapeView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused and rebuilt on every draw instead of being allocated each frame.
     */
    public final Path path = new Path();

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Redraws so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing first drops the outline from the previous size; otherwise each draw would add
        // another triangle. Example: width 100, height 40 gives points (0,0), (100,0) and (50,40).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
