package app.ui.scroll.decor

/**
 * Marker interface for decors.
 */
interface Decor
