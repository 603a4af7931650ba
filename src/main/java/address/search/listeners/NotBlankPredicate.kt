/*
 * RxJava predicate that passes text only if it contains a non-whitespace character.
 */
package address.search.listeners

import io.reactivex.functions.Predicate

object NotBlankPredicate : Predicate<CharSequence> {
    override fun test(t: CharSequence): Boolean {
        return !t.isBlank()
    }
}
