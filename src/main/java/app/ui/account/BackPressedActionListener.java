package app.ui.account;

import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Action listener that navigates back from the fragment held by the callback.
 */
public final class BackPressedActionListener implements Notification.OnActionListener {
    public final CardPaymentsCallback fragmentHolder;
    
    
    public BackPressedActionListener(CardPaymentsCallback fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }
    
    
    @Override
    public void onAction() {
        // The fragment is taken from the holder at tap time, not when this listener was built.
        BaseFragment fragment = fragmentHolder.fragment;
        fragment.systemOnBackPressed();
    }
}
