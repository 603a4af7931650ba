package app.ui.scroll.decor

/**
 * Interface for listening for decor changes.
 */
interface DecorChangeListener {

    /**
     * Called when the position of a decor has changed.
     *
     * @param decor The decor that changed.
     * @param from The original position.
     * @param to The new position.
     */
    fun onDecorMoved(decor: Decor,
                     from: Int,
                     to: Int)
}
