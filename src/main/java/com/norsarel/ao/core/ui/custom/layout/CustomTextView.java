/*
 * Text view that takes its typeface from a font service and its text from a strings service, both
 * chosen by XML attributes. The constructor gets the bus, font and strings services from the
 * injector, reads the font type, applies the typeface and then the optional string id. While
 * attached to a window the view is registered on the event bus, and each CartSummaryMarker event
 * applies the typeface again for the stored font type.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.cart.summary2.CartSummaryMarker;
import app.di.ResourceIds;
import app.widget.DrawableTextView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CustomTextView extends DrawableTextView {

    @Inject public Bus eventBus;
    @Inject public IFontButler fontButler;
    @Inject public IStringsManager stringsManager;
    /**
     * Read from ResourceIds.menuAttrs index 0, and 0 when the attribute is absent.
     */
    public int fontType;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Injected fields stay null in the layout editor, so registration is skipped there, as is
        // unregistration on detach.
        if (isInEditMode()) return;
        eventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) return;
        try {
            eventBus.unregister(this);
        } catch (IllegalArgumentException ignored) {
            // Since there isn't a way to determine if a receiver is still registered on the bus
            // just ignore the error and continue
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        eventBus = injector.provideBusProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        // The font type must be read first because updateTypeface looks the font up by fontType.
        setupFontType(attrs);
        updateTypeface();
        setStrings(attrs);

    }

    private void setStrings(AttributeSet attrs) {
        Context cont = getContext();

        if (cont != null && attrs != null) {

            TypedArray a = cont.obtainStyledAttributes(attrs, ResourceIds.textAttrs);

            final int stringResId = a.getResourceId(0, -1);
            final String fallback = a.getString(1);

            // With no string id the text the superclass set is kept; with one, the strings service
            // gets the fallback attribute, which may be null.
            if (stringResId != -1) {
                setText(stringsManager.get(stringResId, fallback));
            }
            a.recycle();
        }
    }

    @Subscribe
    public void onFontUpdated(CartSummaryMarker event) {
        updateTypeface();
    }

    private void setupFontType(AttributeSet attrs) {
        Context cont = getContext();

        if (cont != null && attrs != null) {

            TypedArray a = cont.obtainStyledAttributes(attrs, ResourceIds.menuAttrs);

            fontType = a.getInt(0, 0);


            a.recycle();
        }


    }

    public final void updateTypeface() {
        Typeface customFont = fontButler.getTypeface(getContext(), fontType);
        Typeface orgTypeface = getTypeface();
        if (orgTypeface != null) {
            // Keeps the current style, such as bold, while swapping in the custom font.
            setTypeface(customFont, orgTypeface.getStyle());
        } else {
            setTypeface(customFont);
        }
    }

}
