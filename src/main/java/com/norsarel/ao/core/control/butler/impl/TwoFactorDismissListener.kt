/*
 * A dismiss listener that grants only when the dialog closes with reason 2, the enable button, and
 * denies for any other reason.
 */
package com.norsarel.ao.core.control.butler.impl

import app.permission.priming.PermissionPrimingDialog

class TwoFactorDismissListener(
        val onPermissionGranted: () -> Unit,
        val onPermissionDenied: () -> Unit
) : PermissionPrimingDialog.DismissListener {
    override fun onDismiss(page: Int) {
        if (page == 2) {
            onPermissionGranted.invoke()
        } else {
            onPermissionDenied.invoke()
        }
    }
}
