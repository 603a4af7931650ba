/*
 * Opens the app's store listing using the package name with ".preprod" and ".beta" removed, so
 * variant builds point at the released app's page; for example "a.b.preprod" becomes "a.b".
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class StoreClickListener implements View.OnClickListener {
    public final UpdateActivity activity;

    public StoreClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName().replaceAll(".preprod", "");
        packageName = packageName.replaceAll(".beta", "");
        try {
            Uri marketUri = Uri.parse("market://details?id="
                    + packageName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (android.content.ActivityNotFoundException anfe) {
            Uri goToMarket = Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, goToMarket));
        }
    }
}
