/*
 * Makes a radio button that, like CustomCheckBox, takes its typeface from the font butler and
 * applies it again on each CartSummaryMarker bus event while attached. Both constructors lead into
 * init, which also sets the enabled and disabled button tint at once instead of waiting for a
 * later call.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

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

public class CustomRadioButton extends AppCompatRadioButton {

    @Inject public Bus bus;
    @Inject public ThemeTinter colorsManager;
    @Inject public IFontButler fontButler;

    public int fontType;

    public CustomRadioButton(Context context) {
        // Passing null attributes leaves fontType at 0, so buttons created in code use the
        // butler's type 0.
        super(context, null);

        init(null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    /**
     * The injected fields must be set first, since both updateTypeface and the tint use them.
     */
    public final void init(AttributeSet attrs) {
        DaggerEngageComponent component =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();

        bus = component.provideBusProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        fontButler = component.provideFontButlerProvider.get();

        setupFontType(attrs);
        updateTypeface();

        // Enabled buttons use the theme's secondary colour and disabled ones the translucent gray;
        // the negated attribute matches any state that is not enabled.
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};

        int[] thumbColors = {
                colorsManager.getThemeColor(R.color.secondary),
                getContext().getColor(R.color.mediumGrayTranslucent)
        };

        ColorStateList thumbCsl = new ColorStateList(states, thumbColors);

        setButtonTintList(thumbCsl);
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

        // The current style is carried over so bold or italic survives the family change; with no
        // current typeface, the new one is set as it is.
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
        // The button is registered only while attached, so detached buttons get no font events;
        // this call must stay paired with the unregister on detach.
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
