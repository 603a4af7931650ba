/*
 * Handles taps on the camera icon of CheckCodeFragment: if camera permission is already held it
 * navigates straight to the camera target, otherwise it requests the permission.
 */
package app.tableservice.check.ui;

import android.view.View;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;

public final class CameraIconClickListener implements View.OnClickListener {
    public final CheckCodeFragment $fragment;

    public CameraIconClickListener(CheckCodeFragment checkCodeFragment) {
        this.$fragment = checkCodeFragment;
    }

    public final void onClick(View view) {
        CheckCodeFragment checkCodeFragment = this.$fragment;
        if (AppUtilsKt.hasPermission(checkCodeFragment.getBaseActivity(), "android.permission.CAMERA")) {
            checkCodeFragment.navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_CAMERA_ICON_PRESSED);
        } else {
            String[] strArr = new String[]{"android.permission.CAMERA"};
            // Request code 11 is the value CheckCodeFragment.onRequestPermissionsResult checks for
            // before it flags the navigation.
            checkCodeFragment.requestPermissions(strArr, 11);
        }
    }
}
