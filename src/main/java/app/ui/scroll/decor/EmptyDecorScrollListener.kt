package app.ui.scroll.decor

/**
 * Empty implementation of the decor scroll listener interface.
 */
class EmptyDecorScrollListener : DecorScrollListener {

    /**
     * Ignores every scroll, for use where no reaction is needed.
     */
    override fun onDecorScrolled(decor: Decor,
                                 index: Int,
                                 offset: Float) {}
}
