/*
 * Exposes the twenty views of the failed API call detail screen as final fields named after their
 * layout ids. The constructor stores each one as given and passes the rest of the setup to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;

abstract public class FailedApiCallDetailBindingBase extends ViewDataBinding {

    /**
     * A ScrollView taken from slot 1 in the subclass.
     */
    public final ScrollView fragDevFailedApiCallContainerSv;
    /**
     * The clip and share fields are ButtonBlock views from slots 19 and 20. Every other field
     * except the ScrollView is a CustomTextView.
     */
    public final ButtonBlock fragDevFailedApiCallDetailClipBtn;
    public final CustomTextView fragDevFailedApiCallDetailDurationTv;
    /**
     * Field names repeat their layout ids in camel case, which fixes their alphabetical order and
     * so the order of the constructor parameters.
     */
    public final CustomTextView fragDevFailedApiCallDetailEndpointLabelTv;
    public final CustomTextView fragDevFailedApiCallDetailEndpointTv;
    public final CustomTextView fragDevFailedApiCallDetailMethodTv;
    public final CustomTextView fragDevFailedApiCallDetailRequestBodyLabelTv;
    /**
     * Within each group a LabelTv field sorts before its Tv field, so each label view comes just
     * before the matching value view in the parameter list.
     */
    public final CustomTextView fragDevFailedApiCallDetailRequestBodyTv;
    public final CustomTextView fragDevFailedApiCallDetailRequestHeadersLabelTv;
    public final CustomTextView fragDevFailedApiCallDetailRequestHeadersTv;
    public final CustomTextView fragDevFailedApiCallDetailResponseBodyLabelTv;
    public final CustomTextView fragDevFailedApiCallDetailResponseBodyTv;
    public final CustomTextView fragDevFailedApiCallDetailResponseHeadersLabelTv;
    public final CustomTextView fragDevFailedApiCallDetailResponseHeadersTv;
    public final ButtonBlock fragDevFailedApiCallDetailShareBtn;
    public final CustomTextView fragDevFailedApiCallDetailStatusLabelTv;
    /**
     * The status and timestamp value views come from slots 5 and 6, and their labels from slots 2
     * and 3.
     */
    public final CustomTextView fragDevFailedApiCallDetailStatusTv;
    public final CustomTextView fragDevFailedApiCallDetailTimestampLabelTv;
    public final CustomTextView fragDevFailedApiCallDetailTimestampTv;
    /**
     * Sorts last because its id starts with frag_error_responses rather than
     * frag_dev_failed_api_call; the subclass casts it from slot 4.
     */
    public final CustomTextView fragErrorResponsesDetailDurationLabelTv;

    /**
     * The argument order must match the casts in the subclass (the generated, alphabetical order).
     */
    public FailedApiCallDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ScrollView fragDevFailedApiCallContainerSv, ButtonBlock fragDevFailedApiCallDetailClipBtn, CustomTextView fragDevFailedApiCallDetailDurationTv, CustomTextView fragDevFailedApiCallDetailEndpointLabelTv, CustomTextView fragDevFailedApiCallDetailEndpointTv, CustomTextView fragDevFailedApiCallDetailMethodTv, CustomTextView fragDevFailedApiCallDetailRequestBodyLabelTv, CustomTextView fragDevFailedApiCallDetailRequestBodyTv, CustomTextView fragDevFailedApiCallDetailRequestHeadersLabelTv, CustomTextView fragDevFailedApiCallDetailRequestHeadersTv, CustomTextView fragDevFailedApiCallDetailResponseBodyLabelTv, CustomTextView fragDevFailedApiCallDetailResponseBodyTv, CustomTextView fragDevFailedApiCallDetailResponseHeadersLabelTv, CustomTextView fragDevFailedApiCallDetailResponseHeadersTv, ButtonBlock fragDevFailedApiCallDetailShareBtn, CustomTextView fragDevFailedApiCallDetailStatusLabelTv, CustomTextView fragDevFailedApiCallDetailStatusTv, CustomTextView fragDevFailedApiCallDetailTimestampLabelTv, CustomTextView fragDevFailedApiCallDetailTimestampTv, CustomTextView fragErrorResponsesDetailDurationLabelTv) {
        // _localFieldCount arrives as 0 from the subclass, so no fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        // Every parameter is stored in the field of the same name. Nothing is checked for null, so
        // a null slot leaves its field null.
        this.fragDevFailedApiCallContainerSv = fragDevFailedApiCallContainerSv;
        this.fragDevFailedApiCallDetailClipBtn = fragDevFailedApiCallDetailClipBtn;
        this.fragDevFailedApiCallDetailDurationTv = fragDevFailedApiCallDetailDurationTv;
        this.fragDevFailedApiCallDetailEndpointLabelTv = fragDevFailedApiCallDetailEndpointLabelTv;
        this.fragDevFailedApiCallDetailEndpointTv = fragDevFailedApiCallDetailEndpointTv;
        this.fragDevFailedApiCallDetailMethodTv = fragDevFailedApiCallDetailMethodTv;
        this.fragDevFailedApiCallDetailRequestBodyLabelTv = fragDevFailedApiCallDetailRequestBodyLabelTv;
        this.fragDevFailedApiCallDetailRequestBodyTv = fragDevFailedApiCallDetailRequestBodyTv;
        this.fragDevFailedApiCallDetailRequestHeadersLabelTv = fragDevFailedApiCallDetailRequestHeadersLabelTv;
        this.fragDevFailedApiCallDetailRequestHeadersTv = fragDevFailedApiCallDetailRequestHeadersTv;
        this.fragDevFailedApiCallDetailResponseBodyLabelTv = fragDevFailedApiCallDetailResponseBodyLabelTv;
        this.fragDevFailedApiCallDetailResponseBodyTv = fragDevFailedApiCallDetailResponseBodyTv;
        this.fragDevFailedApiCallDetailResponseHeadersLabelTv = fragDevFailedApiCallDetailResponseHeadersLabelTv;
        this.fragDevFailedApiCallDetailResponseHeadersTv = fragDevFailedApiCallDetailResponseHeadersTv;
        this.fragDevFailedApiCallDetailShareBtn = fragDevFailedApiCallDetailShareBtn;
        this.fragDevFailedApiCallDetailStatusLabelTv = fragDevFailedApiCallDetailStatusLabelTv;
        this.fragDevFailedApiCallDetailStatusTv = fragDevFailedApiCallDetailStatusTv;
        this.fragDevFailedApiCallDetailTimestampLabelTv = fragDevFailedApiCallDetailTimestampLabelTv;
        this.fragDevFailedApiCallDetailTimestampTv = fragDevFailedApiCallDetailTimestampTv;
        this.fragErrorResponsesDetailDurationLabelTv = fragErrorResponsesDetailDurationLabelTv;
    }
}
