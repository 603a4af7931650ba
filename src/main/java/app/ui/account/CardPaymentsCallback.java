/*
 * Receives the saved-payment lookup for CardManagementFragment and writes the result directly into
 * that fragment's fields and views. On success it stores the list, leaves the loading state, shows
 * either the no-card text or a one-row list holding the selected payment, and picks the floating
 * button's icon. On failure it shows an error whose dismiss action is a BackPressedActionListener
 * built around this callback.
 */
package app.ui.account;

import android.view.View;

import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import app.checkout.contract.PaymentSelector;
import app.paymentlist.PaymentListAdapter;

public class CardPaymentsCallback implements PaymentSelector.PaymentCallback {

    public final CardManagementFragment fragment;

    public CardPaymentsCallback(CardManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaymentSelected(NoloCustomerPayment selectedPayment, List<NoloCustomerPayment> payments, boolean showExpires) {
        fragment.savedPayments = payments;
        // Captured before the branch and reused below to choose the icon.
        boolean hasPayment = selectedPayment != null;

        fragment.setLoadingState(false);

        // Example: no selected payment with showExpires true shows the expired-card notice along
        // with the no-card text.
        if (selectedPayment == null) {
            fragment.selectedPayment = null;
            if (showExpires) {
                Notification notification = new Notification.Builder(R.string.CardManagement_CardExpired).build();
                fragment.showNotification(notification, false, null, false);
            }
            fragment.noSavedCardText.setVisibility(View.VISIBLE);
            fragment.paymentsList.setVisibility(View.GONE);
        } else {
            fragment.selectedPayment = selectedPayment;
            fragment.noSavedCardText.setVisibility(View.GONE);
            fragment.paymentsList.setVisibility(View.VISIBLE);
            // Only the selected payment goes into the list, so paymentsList shows one row even
            // when payments holds several.
            List<NoloCustomerPayment> selectedList = new ArrayList<>();
            selectedList.add(selectedPayment);

            fragment.paymentsList.setAdapter(new PaymentListAdapter(selectedList, this.fragment.addCardClickListener));
        }

        // Fragment.getString needs the fragment to be attached, so the icon is set only while
        // isAdded() is true.
        if (fragment.isAdded()) {
            if (hasPayment) {
                fragment.imageLoader.loadImage(ImageLoadConfig.newBuilder(fragment.modifyCardButton)
                        .setImageName(fragment.getString(R.string.image_name_icon_edit_cards))
                        .setPlaceholderDrawableResourceId(R.drawable.ic_mode_edit_white_36dp)
                        .setPlaceholderDrawableTintResourceId(R.color.cardManagementFabForeground)
                        .build());
            } else {
                fragment.imageLoader.loadImage(ImageLoadConfig.newBuilder(fragment.modifyCardButton)
                        .setImageName(fragment.getString(R.string.image_name_icon_add_cards))
                        .setPlaceholderDrawableResourceId(R.drawable.ic_add_white_36dp)
                        .setPlaceholderDrawableTintResourceId(R.color.cardManagementFabForeground)
                        .build());
            }
        }
    }

    @Override
    public void onFailure() {
        Notification.Builder builder = new Notification.Builder(R.string.error_get_customer_payment_failed);
        builder.actionOnDismiss = new BackPressedActionListener(this);
        fragment.showNotification(builder.build(), false, null, false);
    }
}
