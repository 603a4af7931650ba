/*
 * Passes only search terms, cast to CharSequence, that contain at least one character.
 */
package site.search

object NonEmptyFilter : io.reactivex.functions.Predicate<Any> {
    override fun test(searchTerm: Any) = (searchTerm as CharSequence).isNotEmpty()
}
