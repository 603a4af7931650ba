package site.search

/**
 * Passes only non-empty search terms; a non-CharSequence input throws on the cast.
 */
object NonEmptyFilter : s.b.n.d<Any> {
    override fun test(searchTerm: Any) = (searchTerm as CharSequence).isNotEmpty()
}
