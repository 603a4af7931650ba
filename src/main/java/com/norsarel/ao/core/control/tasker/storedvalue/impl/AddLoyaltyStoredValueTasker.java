/*
 * Adds a whole-number amount of stored value to the current customer's loyalty card through the
 * stored value API, paying with the given payment. The request is sent asynchronously. On success
 * the new balance is written to the stored value butler and, when a callback is given, the stored
 * value page is updated directly through the fragment the callback holds. On failure only the page
 * is touched: it shows an error and its transfer button is reset.
 */
package com.norsarel.ao.core.control.tasker.storedvalue.impl;

import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.storedvalue.StoredValueFragment;
import nolo.callbacks.NoloCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.IAddLoyaltyStoredValueTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.storedvalue.NoloStoredValueOrder;
import com.norsarel.engage.api.nolo.model.storedvalue.NoloStoredValueResult;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AddLoyaltyStoredValueTasker extends BaseTasker implements IAddLoyaltyStoredValueTasker {

    @Inject
    public ICustomerButler customerButler;
    @Inject
    public IStoredValueButler storedValueButler;

    /**
     * Amount of the most recent add request; onSuccess reads this field rather than the parameter
     * and saves it as the butler's last selected value.
     */
    public int lastAmountAdded;

    @Override
    public void addLoyaltyStoredValueToCurrentCustomer(final int amountToAdd, final NoloPayment payment, final AddStoredValueCallback callback) {

        // The customer is read when the request is built, so the order goes out for the customer
        // current at call time.
        final Customer customer = customerButler.getCustomer();
        lastAmountAdded = amountToAdd;
        EngageApiClient storedValueClient = engageApiDirector.storedValueClient;
        // The integer becomes an exact BigDecimal with no fractional digits, for example 25
        // becomes 25.
        BigDecimal amount = new BigDecimal(amountToAdd);
        EngageCallbackHandler handler = new EngageCallbackHandler("ADD LOYALTY STORED VALUE") {
            @Override
            public boolean onFailure(int statusCode, String message, String details) {
                // With a null callback nothing on screen is touched, and the handler still returns
                // false.
                if (callback != null) {
                    Notification notification = new Notification.Builder(R.string.Error_AddStoredValue_Body).build();
                    // The callback belongs to the stored value screen, which is updated directly
                    StoredValueFragment fragment = ((StoredValueFragment.AddValueCallback) callback).fragment;
                    fragment.showNotification(notification, false, null, false);
                    fragment.setTransferButtonBusy(false);
                    fragment.transferButton.setTextRight(fragment.stringsManager.get(R.string.StoredValue_TransferButton));
                }
                return false;
            }

            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                NoloStoredValueResult result = (NoloStoredValueResult) responseObject;

                storedValueButler.setLastSelectedStoredValue(lastAmountAdded);
                BigDecimal newBalance = result.getNewBalance();
                // Balance-related butler state changes only when the server returned a new
                // balance, while the last selected amount is saved either way.
                if (newBalance != null) {
                    storedValueButler.setHasEverLoadedValue(true);
                    storedValueButler.updateCardBalance(newBalance.doubleValue());
                }

                if (callback != null) {
                    StoredValueFragment fragment = ((StoredValueFragment.AddValueCallback) callback).fragment;
                    ButtonBlock buttonBlock = fragment.transferButton;
                    // The button reset is skipped when the fragment has no transfer button, but
                    // the rest of the page update still runs.
                    if (buttonBlock != null) {
                        buttonBlock.setButtonRightState(0);
                        buttonBlock.setTextRight(fragment.stringsManager.get(R.string.StoredValue_TransferButton));
                    }
                    // The page's load callback gets a card built from the response's card number
                    // and new balance, rather than one read back from the butler.
                    SvCard card = new SvCard(result.getCardNumber(), result.getNewBalance());
                    fragment.loadCallback.onLoaded(card);
                    fragment.storedValueButler.setCardBalanceStale();
                    // A page opened for insufficient funds goes back to where it was opened from.
                    if (fragment.insufficientFunds) {
                        fragment.navigateUp();
                    } else {
                        fragment.scrollView.smoothScrollTo(0, 0);
                        Notification.Builder builder = new Notification.Builder(R.string.StoredValue_Add_Value_Success);
                        builder.displayType = Notification.DisplayType.FRENCH_TOAST;
                        fragment.showNotification(builder.build(), false, null, false);
                    }
                }
            }
        };
        // The handler is wrapped in a NoloCallback with the same API client and the call returns
        // at once, so every result arrives through the handler.
        storedValueClient.apiClient.service.addStoredValue(new NoloStoredValueOrder(amount, customer.getNoloCustomer(), payment))
                .enqueue(new NoloCallback<>(handler, storedValueClient.apiClient));
    }

    @Override
    public void inject() {
        // Fills the inherited BaseTasker fields and both butlers from the Dagger component; the
        // add method needs customerButler, storedValueButler and engageApiDirector set here.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        storedValueButler = injector.provideStoredValueButlerProvider.get();
    }
}
