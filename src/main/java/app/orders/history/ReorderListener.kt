/*
 * Signals the start and end of a reorder attempt.
 */
package app.orders.history

interface ReorderListener {
    fun onBegin()
    fun onComplete()
}
