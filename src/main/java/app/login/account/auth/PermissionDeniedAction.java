package app.login.account.auth;

import t.n_2;

/**
 * Continues authentication unchanged when the 2FA request is declined.
 */
public final class PermissionDeniedAction implements t.t.b.a {
    public final BaseLoginFragment fragment;
    public final boolean flag;

    public PermissionDeniedAction(BaseLoginFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        fragment.onAuthenticated(flag, true);
        return n_2.a;
    }
}
