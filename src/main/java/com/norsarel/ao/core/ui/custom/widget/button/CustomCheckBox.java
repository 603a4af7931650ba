/*
 * Makes a check box that takes its typeface from the font butler and its button tint from the
 * theme. While attached, it applies the typeface again whenever a CartSummaryMarker event arrives
 * on the bus. There is no edit-mode guard, so the injector is queried in every constructor call.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.di.ResourceIds;
import app.cart.summary2.CartSummaryMarker;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CustomCheckBox extends AppCompatCheckBox {

    @Inject public Bus bus;
    @Inject public ThemeTinter colorsManager;
    @Inject public IFontButler fontButler;

    public int fontType;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        DaggerEngageComponent component =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();

        bus = component.provideBusProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        fontButler = component.provideFontButlerProvider.get();

        setupFontType(attrs);
        updateTypeface();
    }

    private void setupFontType(AttributeSet attrs) {
        Context context = getContext();
        if (context != null && attrs != null) {
            TypedArray styledAttrs =
                    context.obtainStyledAttributes(attrs, ResourceIds.dividerAttrs);
            fontType = styledAttrs.getInt(0, 0);
            styledAttrs.recycle();
        }
    }

    public final void updateTypeface() {
        Typeface tf = fontButler.getTypeface(getContext(), fontType);

        Typeface current = getTypeface();
        if (current != null) {
            setTypeface(tf, current.getStyle());
        } else {
            setTypeface(tf);
        }
    }

    /**
     * Builds a two-entry tint list: enabled boxes use the theme's secondary colour and disabled
     * ones the translucent gray. The negated attribute in the second entry matches any state that
     * is not enabled.
     */
    public void applyButtonTint() {
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};

        int[] thumbColorList = {
                colorsManager.getThemeColor(R.color.secondary),
                getContext().getColor(R.color.mediumGrayTranslucent)
        };

        ColorStateList thumbColorStateList = new ColorStateList(states, thumbColorList);

        setButtonTintList(thumbColorStateList);
    }

    /** Primes the box with the theme tint. */
    public void initialize() {
        // The constructor does not set the tint, so a box shows its default tint until this or
        // applyTheme is called.
        applyButtonTint();
    }

    /** Primes the box with the theme tint. */
    public void applyTheme() {
        // Makes the same call as initialize, so calling it again reads both colours through the
        // tinter afresh.
        applyButtonTint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so a detached box receives no font events; each
        // register is paired with the unregister in onDetachedFromWindow.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bus.unregister(this);
    }

    @Subscribe
    public void onFontUpdated(CartSummaryMarker fontUpdated) {
        updateTypeface();
    }
}
