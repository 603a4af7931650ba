package app.navigation.args;

import app.di.AppUtilsKt;
import app.navigation.args.base.BaseArgs;

public class EmailPasswordArgs extends BaseArgs {

    public EmailPasswordArgs(String email, String password) {
        super();
        bundle.putString("email", email);
        // the password is only passed on in encrypted form
        bundle.putString("ps&hgnd#$gh12a41k", AppUtilsKt.encryptAes(password, "ENCRYPTION_KEY_PLACEHOLDER"));
    }
}
