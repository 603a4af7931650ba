package app.ui.scroll.decor

/**
 * Interface for listening for when a decor has been scrolled.
 */
interface DecorScrollListener {

    /**
     * Called when the decor has been scrolled.
     *
     * @param decor The decor that has been scrolled.
     * @param index The positional index of the decor.
     * @param offset The new offset of the scrolled decor.
     */
    fun onDecorScrolled(decor: Decor,
                        index: Int,
                        offset: Float)
}
