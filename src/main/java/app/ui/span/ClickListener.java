package app.ui.span;

import android.text.style.ClickableSpan;

/**
 * A clickable span of text; the subclass says what a click on it does.
 */
public abstract class ClickListener extends ClickableSpan {
}
