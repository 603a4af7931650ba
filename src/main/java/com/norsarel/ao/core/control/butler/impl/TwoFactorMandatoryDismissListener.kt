/*
 * A dismiss listener that runs its one action on every close, whatever the reason.
 */
package com.norsarel.ao.core.control.butler.impl

import app.permission.priming.PermissionPrimingDialog

class TwoFactorMandatoryDismissListener(val dismissAction: () -> Unit) : PermissionPrimingDialog.DismissListener {
    override fun onDismiss(page: Int) {
        dismissAction.invoke()
    }
}
