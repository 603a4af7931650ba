/*
 * Makes a button whose typeface comes from the font butler, using a font type read from layout
 * attributes. Outside edit mode the constructor fetches the bus and butler, reads the font type
 * and applies the typeface. While the button is attached to a window it is registered on the bus,
 * and each CartSummaryMarker event applies the typeface again.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.di.ResourceIds;
import app.cart.summary2.CartSummaryMarker;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CustomButton extends AppCompatButton {

    @Inject public Bus bus;
    @Inject public IFontButler fontButler;

    public int fontType;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode bus stays null, which is why the attach and detach hooks check it.
        if (!isInEditMode()) {
            DaggerEngageComponent component =
                    (DaggerEngageComponent) EngageDaggerManager.getInjector();

            bus = component.provideBusProvider.get();
            fontButler = component.provideFontButlerProvider.get();

            setupFontType(attrs);
            updateTypeface();
        }
    }

    private void setupFontType(AttributeSet attrs) {
        Context context = getContext();
        if (context != null && attrs != null) {
            TypedArray styledAttrs =
                    context.obtainStyledAttributes(attrs, ResourceIds.dividerAttrs);
            // Reads index 0 of ResourceIds.dividerAttrs, defaulting to 0; with no attributes,
            // fontType keeps its field default of 0.
            fontType = styledAttrs.getInt(0, 0);
            styledAttrs.recycle();
        }
    }

    public final void updateTypeface() {
        Typeface tf = fontButler.getTypeface(getContext(), fontType);

        // Carries over the current style, such as bold, so changing the family does not drop it.
        // With no current typeface, the new one is set with its own style.
        Typeface current = getTypeface();
        if (current != null) {
            setTypeface(tf, current.getStyle());
        } else {
            setTypeface(tf);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bus != null) {
            bus.register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Subscribe
    public void onFontUpdated(CartSummaryMarker fontUpdated) {
        updateTypeface();
    }
}
