package app.checkout.contract;

import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;

/**
 * Login entry points, with the two-factor steps that may follow. The LoginCallback variants also
 * hear when a two-factor code is needed or was sent again.
 */
public interface LoginCoordinator {
    void login(String email, String password, LoginCallback callback);

    /**
     * alternateType -1 means no alternate account is to be merged after the login.
     */
    void login(String email, String password, int alternateType, String alternateId, String alternateToken, LoginCallback callback);

    void submitTwoFactorCode(String email, String code, LoginCallback callback);

    /**
     * Authenticates again with the stored credentials, so the server sends a new code.
     */
    void resendTwoFactorCode(String email, String password, LoginCallback callback);

    /**
     * Adds the two-factor steps to the base login callback; each defaults to doing nothing.
     */
    interface LoginCallback extends BaseLoginTasker.LoginCallback {
        default void onCredentials(String firstName, String lastName) {
        }

        /**
         * The server asks for the emailed two-factor code; by default this is reported as
         * onTwoFactorRequired with the same credentials.
         */
        default void onAuthMethodEmail(String email, String password) {
            onTwoFactorRequired(email, password);
        }

        default void onTwoFactorRequired(String email, String password) {
        }

        default void onCodeSent(String email, String password) {
        }
    }
}
