/*
 * Inflates the toast layout into itself and keeps references to its disabled banner and its
 * overlay message. ToastDismissRunnable hides that message.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.FrameLayout;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public class FrenchToastView extends FrameLayout {

    public FrameLayout disabledBanner;
    public CustomTextView overlayMessage;

    public FrenchToastView(Context context) {
        super(context);

        FrenchToastView.inflate(getContext(), R.layout.view_french_toast, this);
        disabledBanner = findViewById(R.id.view_page_disabled_banner);
        overlayMessage = findViewById(R.id.view_page_disabled_overlay_message_tv);
    }
}
