/*
 * Holds the four views of the custom fonts layout, three radio groups and an apply button, as
 * final fields that a subclass constructor sets once. inflate lets the data binding library
 * inflate that layout under the given parent with its default component, and returns the binding
 * it creates for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * Views of the custom fonts screen (layout frag_dev_settings_custom_fonts); no variables.
 */
public abstract class FontSettingsBinding extends ViewDataBinding {

    public final CustomButton applyButton;

    public final RadioGroup bodyFontGroup;

    public final RadioGroup headerFontGroup;

    public final RadioGroup titleFontGroup;

    protected FontSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton applyButton, RadioGroup bodyFontGroup, RadioGroup headerFontGroup, RadioGroup titleFontGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.bodyFontGroup = bodyFontGroup;
        this.headerFontGroup = headerFontGroup;
        this.titleFontGroup = titleFontGroup;
    }

    /**
     * With attachToRoot false the parent is used only for layout parameters; with true the new
     * view is also added to it.
     */
    public static FontSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_dev_settings_custom_fonts, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
