/*
 * Declares a class with no body, members or supertype.
 */
package com.norsarel.ao.core.control.message.push

class UrbanAirshipBroadcastReceiver
