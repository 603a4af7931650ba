package site.search

import android.location.Address

/**
 * Provides a no-op
 * [Address] `List` listener.
 */
object NoOpAddressListener : Function1<List<Address>, Unit> {
    /**
     * Ignores the list, for callers that need a listener but no reaction.
     */
    override fun invoke(sites: List<Address>) = Unit
}
