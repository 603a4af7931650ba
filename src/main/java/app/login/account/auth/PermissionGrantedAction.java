/*
 * Two-factor granted action: it sets the current customer's authentication method to 1, saves the
 * customer through the set-info tasker, then completes authentication with change=true and the
 * stored registering flag.
 */
package app.login.account.auth;

import com.norsarel.ao.core.model.customer.Customer;

import kotlin.Unit;

public final class PermissionGrantedAction implements kotlin.jvm.functions.Function0 {
    public final BaseLoginFragment fragment;
    public final boolean flag;

    public PermissionGrantedAction(BaseLoginFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        BaseLoginFragment fragment = this.fragment;
        boolean flag = this.flag;
        Customer customer = fragment.customerButler.getCustomer();
        customer.setAuthenticationMethod(1);
        // Passes a null callback, so onAuthenticated is called straight after this call returns
        // rather than from a save result.
        fragment.setCustomerInfoTasker.setCustomerInfo(customer, null);
        fragment.onAuthenticated(flag, true);
        return Unit.INSTANCE;
    }
}
