/*
 * Carries legacy rows and a delete callback; open and close are just Unit.
 */
package org.jalrovia.eventcounter.dao

class OldEventDatabase(val open: Unit, val close: Unit, val allEventData: List<EventData>, val deleteEventData: (EventData) -> Unit)
