/*
 * Declares an empty open class that other classes can extend.
 */
package app.locator

open class AuthStub
