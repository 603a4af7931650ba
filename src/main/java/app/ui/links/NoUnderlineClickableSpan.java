/*
 * A clickable span that keeps the base link styling but drops the underline; clicking it does
 * nothing.
 */
package app.ui.links;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super sets the link color and turns the underline on, so the underline has to be turned
        // off after it.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
