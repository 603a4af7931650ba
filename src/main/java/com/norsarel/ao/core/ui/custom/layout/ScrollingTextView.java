/*
 * A single-line text view that runs a marquee without end, even when it has no focus.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line text view that scrolls (marquee) text too long to fit, whether or not it has focus.
 */
public class ScrollingTextView extends CustomTextView {

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        // The marquee does not start unless the view is selected.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
