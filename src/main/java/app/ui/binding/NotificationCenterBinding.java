/*
 * Exposes the notification center layout's six views as final fields. There are three switches,
 * for order status push, promotion push and promotion in-app messages, plus the two groups around
 * them and the data sharing text. A subclass fills them once through the protected constructor.
 * The inflate methods let the data binding library inflate the layout with its default component
 * and return the binding it maps to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

/**
 * Views of the notification center screen (layout frag_notification_center); no variables.
 */
public abstract class NotificationCenterBinding extends ViewDataBinding {

    public final CustomTextView fragNotificationCenterDataSharingOptInTv;

    /**
     * A Group sets the visibility of all views it references, so hiding this one hides its
     * referenced views together.
     */
    public final Group fragNotificationCenterOrderStatusG;

    public final SwitchCompat fragNotificationCenterOrderStatusPushNotificationsSc;

    public final Group fragNotificationCenterPromotionsG;

    public final SwitchCompat fragNotificationCenterPromotionsInAppMsgSc;

    public final SwitchCompat fragNotificationCenterPromotionsPushNotificationsSc;

    /**
     * Arguments arrive in the order the subclass casts its mapped slots. Reordering them here
     * without changing the subclass would put a view in the wrong field or fail the cast.
     */
    protected NotificationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView fragNotificationCenterDataSharingOptInTv, Group fragNotificationCenterOrderStatusG, SwitchCompat fragNotificationCenterOrderStatusPushNotificationsSc, Group fragNotificationCenterPromotionsG, SwitchCompat fragNotificationCenterPromotionsInAppMsgSc, SwitchCompat fragNotificationCenterPromotionsPushNotificationsSc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragNotificationCenterDataSharingOptInTv = fragNotificationCenterDataSharingOptInTv;
        this.fragNotificationCenterOrderStatusG = fragNotificationCenterOrderStatusG;
        this.fragNotificationCenterOrderStatusPushNotificationsSc = fragNotificationCenterOrderStatusPushNotificationsSc;
        this.fragNotificationCenterPromotionsG = fragNotificationCenterPromotionsG;
        this.fragNotificationCenterPromotionsInAppMsgSc = fragNotificationCenterPromotionsInAppMsgSc;
        this.fragNotificationCenterPromotionsPushNotificationsSc = fragNotificationCenterPromotionsPushNotificationsSc;
    }

    public static NotificationCenterBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    public static NotificationCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_notification_center, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
