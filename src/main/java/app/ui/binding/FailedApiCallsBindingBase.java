/*
 * Exposes the instruction text and list views of the failed API calls screen as final fields set
 * once in the constructor. LOCAL_FIELD_COUNT is fixed at 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;

abstract public class FailedApiCallsBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final CustomTextView instructionText;

    public final ListView callsList;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public FailedApiCallsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView instructionText, ListView callsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instructionText = instructionText;
        this.callsList = callsList;
    }

}
