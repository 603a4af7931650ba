/*
 * Passes a newly made OrderSetupInProgressArgs with the event to onNavigate, so each call gets its
 * own arguments object.
 */
package app.di

import app.navigation.NavEvent
import app.navigation.args.OrderSetupInProgressArgs
import app.order.delivery.FlowStep

/**
 * Opens a screen of the order setup flow that takes no arguments of its own.
 */
fun FlowStep.NavListener.openScreen(navEvent: NavEvent) {
    onNavigate(navEvent, OrderSetupInProgressArgs())
}
