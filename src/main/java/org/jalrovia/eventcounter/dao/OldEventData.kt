/*
 * Holds the list of event rows read from the legacy store.
 */
package org.jalrovia.eventcounter.dao

class OldEventData(val eventDataList: List<EventData>)
