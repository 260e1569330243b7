package org.jalrovia.eventcounter.ui.components

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import org.jalrovia.eventcounter.widget.CounterGlanceAppWidget

/**
 * Action callback for [androidx.glance.GlanceModifier.clickable].
 * When invoked, it updates the widget identified by the given [GlanceId].
 */
class RefreshAction : ActionCallback {
    /**
     * This builds a new widget instance and updates only the widget with this glanceId. Other
     * placed widgets are not redrawn.
     */
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Re-render the widget that triggered the action.
        CounterGlanceAppWidget().update(context, glanceId)
    }
}
