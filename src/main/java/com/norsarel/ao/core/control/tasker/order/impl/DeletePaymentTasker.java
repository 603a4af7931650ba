package com.norsarel.ao.core.control.tasker.order.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.unionjoints.engage.R;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class triggers API requests to delete a customer's payment. It's designed for the case
 * of deleting multiple payments in one operation, where we want to know if they were all (SUCCESSFULLY) deleted by the time we finished.
 */
@Singleton
public class DeletePaymentTasker extends BaseTasker implements IDeletePaymentTasker {
    @Inject
    public ICustomerButler customerButler;

    @Inject
    public IPaymentButler paymentButler;

    @Override
    public void deletePaymentList(List<NoloCustomerPayment> paymentList, final DeletePaymentListCallback callback) {

        // If their payment list is empty or null, just go ahead and call onSuccess...
        if (callback != null && (paymentList == null || paymentList.isEmpty())) {
            callback.onSuccess();
        } else {
            // Every payment shares this one helper, so successCount and failed are totals for the
            // whole list. The first failure is reported once, and success is reported only when
            // every call has succeeded.
            final DeleteHelper deleteHelper = new DeleteHelper(paymentList.size(), callback);
            for (NoloCustomerPayment paymentToDelete: paymentList) {
                // Prepare all of the info and helper objects that we will need
                final String paymentId = paymentToDelete.getAccountId();
                String customerId = customerButler.getCustomerId();
                // A missing customer id reports failure but does not skip the request. The delete
                // call below still goes out with a null customer id.
                if (customerId == null) {
                    Notification notification = new Notification.Builder(R.string.Error_Delete_Saved_Card_Body).build();

                    // Make sure we are not already failed and that we have a listener object to notify.
                    if (deleteHelper.callback != null && !deleteHelper.failed) {
                        deleteHelper.callback.onFailure(notification);
                    }
                    deleteHelper.failed = true;
                }
                // Now start the delete API call
                EngageApiClient customerApi = engageApiDirector.customerApi;
                EngageCallbackHandler<Void> handler = new EngageCallbackHandler<Void>("DELETE CUSTOMER PAYMENT") {
                    // If the API call fails, then failed...
                    @Override
                    public boolean onFailure(int errorCode, String type, String message) {
                        Notification notification = new Notification.Builder(R.string.Error_Delete_Saved_Card_Body).build();

                        // Make sure we are not already failed and that we have a listener object to notify.
                        if (deleteHelper.callback != null && !deleteHelper.failed) {
                            deleteHelper.callback.onFailure(notification);
                        }
                        deleteHelper.failed = true;
                        // Returning false passes the failure on to the NoloCallback for its
                        // default handling.
                        return false;
                    }

                    // A payment API call has succeeded
                    @Override
                    public void onSuccess(int code, Void data) {
                        // If not already failed and we just successfully deleted the last payment and we have a callback object to notify of success...
                        if (!deleteHelper.failed && ++deleteHelper.successCount == deleteHelper.numToDelete) {
                            if (deleteHelper.callback != null) {
                                // The timestamp is updated only when a callback exists, so a null
                                // callback leaves the timestamp unchanged even after every delete
                                // succeeds.
                                paymentButler.setPaymentUpdateTimestamp();
                                deleteHelper.callback.onSuccess();
                            }
                        }
                    }
                };
                customerApi.client.service.deletePayment(customerId, paymentId)
                        .enqueue(new NoloCallback<>(handler, customerApi.client));
            }
        }
    }

    @Override
    public void inject() {
        // Each dependency is pulled from the component by hand instead of through the @Inject
        // fields.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        paymentButler = injector.providePaymentButlerProvider.get();
    }

    // Tracks how many payments were deleted and whether any deletion failed.
    public class DeleteHelper {
        public int numToDelete;
        public int successCount = 0;
        public boolean failed = false;
        public DeletePaymentListCallback callback;

        public DeleteHelper (int num, DeletePaymentListCallback deleteCallback) {
            this.numToDelete = num;
            this.callback = deleteCallback;
        }
    }
}
