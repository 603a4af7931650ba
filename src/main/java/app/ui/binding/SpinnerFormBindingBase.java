/*
 * Declares the views of a form with a title, five labels and a country spinner. Its static inflate
 * method builds the binding from the frag_dev_settings_config layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

abstract public class SpinnerFormBindingBase extends ViewDataBinding {

    /**
     * Fixed at 0 in the static block below.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final CustomTextView titleText;

    public final CustomTextView subtitleText;

    public final CustomButton actionButton;

    public final Group optionsGroup;

    public final CustomTextView labelOne;

    public final CustomTextView labelTwo;

    public final CustomTextView labelThree;

    public final CustomTextView labelFour;

    public final CustomTextView labelFive;

    public final Spinner countrySpinner;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Fifteen views are received but only ten are stored. Both guidelines, helperText, dividerView
     * and footerText are dropped, so this binding gives no access to them.
     */
    public SpinnerFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Guideline startGuideline, CustomTextView titleText, CustomTextView subtitleText, CustomButton actionButton, CustomTextView helperText, Group optionsGroup, View dividerView, CustomTextView labelOne, CustomTextView labelTwo, CustomTextView labelThree, CustomTextView labelFour, CustomTextView labelFive, Spinner countrySpinner, CustomTextView footerText, Guideline endGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.optionsGroup = optionsGroup;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.countrySpinner = countrySpinner;
    }

    /** Inflates layout frag_dev_settings_config, which the mapper binds to {@link DevSettingsConfigBinding}. */
    public static SpinnerFormBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class through its generic return. As with LayoutInflater.inflate, root may be null
        // when attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_dev_settings_config, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
