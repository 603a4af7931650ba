/*
 * Declares a single operation that sets up notification channels.
 */
package app.notification

interface ChannelSetup {
    fun createChannels()
}
