/*
 * Fixed names for the Room database file and three JSON data files.
 */
package org.jalrovia.eventcounter.db

const val DATABASE_NAME = "event_counter_db"
const val EVENT_DATA_FILENAME = "event_counters.json"
const val LABEL_DATA_FILENAME = "labels.json"
const val EVENT_LABEL_DATA_FILENAME = "event_label_cross_ref.json"
