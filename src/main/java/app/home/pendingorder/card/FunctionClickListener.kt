/*
 * Wraps a (View) -> Unit function as a click listener invoking it.
 */
package app.home.pendingorder.card

import android.view.View

internal class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {

  override fun onClick(view: View) {
    function.invoke(view)
  }
}
