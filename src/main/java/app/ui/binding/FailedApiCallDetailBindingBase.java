package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;

/**
 * Holds the views of the failed API call detail screen; the layout has no binding expressions.
 */
abstract public class FailedApiCallDetailBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ButtonBlock clipButton;

    public final CustomTextView durationLabel;

    public final CustomTextView endpointLabel;

    public final CustomTextView endpointText;

    public final CustomTextView methodText;

    public final CustomTextView requestBodyLabel;

    public final CustomTextView requestBodyText;

    public final CustomTextView requestHeadersLabel;

    public final CustomTextView requestHeadersText;

    public final CustomTextView responseBodyLabel;

    public final ButtonBlock shareButton;

    public final CustomTextView responseBodyText;

    public final CustomTextView responseHeadersLabel;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Many views (scroll view, status, timestamp, duration and response header text) are accepted
     * but not kept; the argument order must match the casts in the subclass.
     */
    public FailedApiCallDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollView, ButtonBlock clipButton, CustomTextView durationLabel, CustomTextView statusLabel, CustomTextView endpointLabel, CustomTextView endpointText, CustomTextView methodText, CustomTextView requestBodyLabel, CustomTextView timestampLabel, CustomTextView requestBodyText, CustomTextView requestHeadersLabel, CustomTextView requestHeadersText, CustomTextView statusText, CustomTextView responseBodyLabel, ButtonBlock shareButton, CustomTextView timestampText, CustomTextView responseBodyText, CustomTextView durationLabelText, CustomTextView responseHeadersLabel, CustomTextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipButton = clipButton;
        this.durationLabel = durationLabel;
        this.endpointLabel = endpointLabel;
        this.endpointText = endpointText;
        this.methodText = methodText;
        this.requestBodyLabel = requestBodyLabel;
        this.requestBodyText = requestBodyText;
        this.requestHeadersLabel = requestHeadersLabel;
        this.requestHeadersText = requestHeadersText;
        this.responseBodyLabel = responseBodyLabel;
        this.shareButton = shareButton;
        this.responseBodyText = responseBodyText;
        this.responseHeadersLabel = responseHeadersLabel;
    }

}
