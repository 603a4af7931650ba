/*
 * Abstract data binding for a row of method, URL, timestamp and status text views inside a
 * LinearLayout root, all held as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;

public abstract class AbstractFailedApiCallItemBinding extends ViewDataBinding {

    public final static int DEFAULT_STATE;

    public final CustomTextView methodView;

    public final LinearLayout rootLayout;

    public final CustomTextView statusView;

    public final CustomTextView timestampView;

    public final CustomTextView urlView;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Parameters arrive as method, status, timestamp, url, a different order from the fields; each
     * is assigned by name, so a caller must follow this order.
     */
    public AbstractFailedApiCallItemBinding(Object obj, View view, int i, LinearLayout rootLayout, CustomTextView methodTv, CustomTextView statusTv, CustomTextView timestampTv, CustomTextView urlTv) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.methodView = methodTv;
        this.urlView = urlTv;
        this.timestampView = timestampTv;
        this.statusView = statusTv;
    }
}
