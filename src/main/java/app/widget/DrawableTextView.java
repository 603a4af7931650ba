/*
 * Text view that only forwards its context and XML attributes to AppCompatTextView, adding no
 * behavior of its own.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that can show compound drawables beside its text; the base of the app's text views.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
