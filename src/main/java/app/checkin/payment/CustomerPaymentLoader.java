/*
 * Loads the customer's saved payments for a payment selection and routes the result through
 * ExpiredPaymentFilterCallback, which may delete an expired selected payment before reporting. The
 * constructor pulls both taskers from the app component, so an instance can be used as soon as it
 * is built.
 */
package app.checkin.payment;

import app.checkout.contract.PaymentSelector;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.control.tasker.order.ILoadCustomerPaymentTasker;

import javax.inject.Inject;

public class CustomerPaymentLoader implements PaymentSelector {

    @Inject public ILoadCustomerPaymentTasker loadCustomerPaymentTasker;
    @Inject public IDeletePaymentTasker deletePaymentTasker;

    @Override
    public void selectPayment(boolean showExistingPayment, boolean fetchPayment, final PaymentCallback paymentCallback) {
        // This loader is passed along so the filter callback can reach deletePaymentTasker.
        loadCustomerPaymentTasker.loadCustomerPayment(showExistingPayment, fetchPayment, new ExpiredPaymentFilterCallback(this, paymentCallback));
    }

    public CustomerPaymentLoader() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        deletePaymentTasker = injector.provideDeleteCustomerPaymentTaskerProvider.get();
        loadCustomerPaymentTasker = injector.provideLoadCustomerPaymentTaskerProvider.get();
    }
}
