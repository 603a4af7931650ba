/*
 * A Kotlin no-argument callback that sends the sign-up fragment to the two-factor login target
 * with its current email and password text and two false flags, returning Unit.INSTANCE as
 * Function0<Unit> requires.
 */
package app.login.account;

import app.navigation.NavEvent;
import app.navigation.args.AccountActionArgs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TwoFactorLoginLambda implements Function0<Unit> {

    public final SignUpCoordinatorCallback parent;

    public TwoFactorLoginLambda(SignUpCoordinatorCallback parent) {
        this.parent = parent;
    }

    @Override
    public final Unit invoke() {
        parent.fragment.navigateToTargetFromInitiator(NavEvent.LOGIN_2FA_NEEDED, new AccountActionArgs(parent.fragment.emailField.getText(), parent.fragment.passwordField.getText(), false, false), false);
        return Unit.INSTANCE;
    }
}
