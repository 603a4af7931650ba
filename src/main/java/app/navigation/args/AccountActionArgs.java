/*
 * Packs an email, a password and two boolean flags into the shared Bundle for a navigation target.
 * The email is stored as given, while the password is first passed through AppUtilsKt.encryptAes.
 */
package app.navigation.args;

import app.di.AppUtilsKt;
import app.navigation.args.base.BaseArgs;

public class AccountActionArgs extends BaseArgs {

    public AccountActionArgs(String email, String password, boolean isDeletionFlag, boolean isDownloadFlag) {
        super();
        bundle.putString("email", email);
        // the password is only passed on in encrypted form
        bundle.putString("ps&hgnd#$gh12a41k", AppUtilsKt.encryptAes(password, "ENCRYPTION_KEY_PLACEHOLDER"));
        // Receivers must read these two flags under exactly these literal keys, because a missing
        // boolean key is read back as false.
        bundle.putBoolean("is_deletion_flag", isDeletionFlag);
        bundle.putBoolean("is_download_flag", isDownloadFlag);
    }
}
