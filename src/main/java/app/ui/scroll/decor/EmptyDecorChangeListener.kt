package app.ui.scroll.decor

/**
 * Empty implementation of the decor change listener interface.
 */
class EmptyDecorChangeListener : DecorChangeListener {

    /**
     * Ignores every move, for use where no reaction is needed.
     */
    override fun onDecorMoved(decor: Decor,
                              from: Int,
                              to: Int) {}
}
