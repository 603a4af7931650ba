/*
 * Runs once the pull passes the trigger. When it finishes, it marks the secret menu as shown in
 * the session, sets revealReady for SecretMenuStateListener and sends a cancel event to the list
 * so the drag in progress ends.
 */
package app.menu.secret

import android.os.CountDownTimer
import android.view.MotionEvent

class SecretMenuRevealTimer(val fragment: SecretMenuFragment,  millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        fragment.appSessionButler.showSecretMenu()
        fragment.revealReady = true
        // Cancel the ongoing touch gesture on the list
        fragment.rvMenus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
    }

    /**
     * Ticks are ignored; only onFinish matters.
     */
    override fun onTick(millisUntilFinished: Long) {}
}
