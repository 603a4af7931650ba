package app.checkout.contract;

import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;

/**
 * Registration and login entry points. The LoginCallback variants also receive the customer's
 * name.
 */
public interface LoginCoordinator {
    void register(String firstName, String lastName, int userType, String email, String password, LoginCallback callback);

    void login(String email, String password, LoginCallback callback);

    void signIn(String email, String password, BaseLoginTasker.LoginCallback callback);

    /**
     * Adds a name callback to the base login callback, so implementers must handle both.
     */
    interface LoginCallback extends BaseLoginTasker.LoginCallback {
        void onCredentials(String firstName, String lastName);
    }
}
