/*
 * Two-factor denial action: it completes authentication with change=true and the stored
 * registering flag, leaving the customer's authentication method unchanged.
 */
package app.login.account.auth;

import kotlin.Unit;

public final class PermissionDeniedAction implements kotlin.jvm.functions.Function0 {
    public final BaseLoginFragment fragment;
    public final boolean flag;

    public PermissionDeniedAction(BaseLoginFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        fragment.onAuthenticated(flag, true);
        return Unit.INSTANCE;
    }
}
