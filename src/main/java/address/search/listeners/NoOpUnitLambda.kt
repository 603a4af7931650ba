/*
 * A singleton () -> Unit whose invocation does nothing at all.
 */
package address.search.listeners

object NoOpUnitLambda : () -> Unit{
    override fun invoke() {}
}
