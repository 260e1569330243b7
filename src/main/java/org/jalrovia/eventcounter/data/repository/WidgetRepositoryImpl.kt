/*
 * Implements WidgetRepository by returning the matching LocalDataSource Flow for each lookup, with
 * no caching, mapping or null handling of its own. None of the methods suspend, so callers can
 * obtain the flows anywhere and collect them in a coroutine. Nullability reaches callers exactly
 * as the source types it.
 */
package org.jalrovia.eventcounter.data.repository

import kotlinx.coroutines.flow.Flow

import org.jalrovia.eventcounter.data.datasource.LocalDataSource
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent

class WidgetRepositoryImpl(
    private val datasource: LocalDataSource
) : WidgetRepository {

    override fun getEventByID(eventID: Int): Flow<Event> {
        return datasource.getEventByID(eventID)
    }

    override fun getWidgetByID(widgetID: Int): Flow<WidgetEntity?> {
        return datasource.getWidgetByID(widgetID)
    }

    override fun getWidgetStyleByID(widgetID: Int): Flow<WidgetStyle?> {
        return datasource.getWidgetStyleByID(widgetID)
    }

    /**
     * Forwards an eventID, not a widget id, to the source.
     */
    override fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?> {
        return datasource.getWidgetStyleTwoByID(eventID)
    }

    /**
     * A null emission means the source found no widget with this id.
     */
    override fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?> {
        return datasource.getWidgetAndEventWithWidgetID(widgetID)
    }

}
