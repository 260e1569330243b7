/*
 * Drives the widget configuration activities, the widget update service, the style screen and the
 * backup agent under Robolectric, all against one seeded event. Most tests first call configure,
 * which opens a configuration activity with a widget id, starts the service that activity asked
 * for, taps the event's row and drains the main looper. The drawn widget is then read back as the
 * visible TextView texts of its view. open seeds the data source and the assertions read from it;
 * close destroys every started service before it closes that source.
 */
package org.jalrovia.eventcounter.activity

import android.app.Activity
import android.app.backup.BackupAgentHelper
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import org.jalrovia.eventcounter.dao.EventCounterJSONData
import org.jalrovia.eventcounter.dao.EventData
import org.jalrovia.eventcounter.fragments.ColorPickerDialogFragment
import org.jalrovia.eventcounter.service.WidgetUpdateService
import org.jalrovia.eventcounter.utility.BackupAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAppWidgetManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OldWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dataSource = EventCounterDataSource(context)
    /**
     * Shadow of the app widget manager: it creates widget ids and inflates what each widget
     * currently shows.
     */
    private lateinit var widgets: ShadowAppWidgetManager
    // the event was 10 days, 3 hours and 4 minutes ago
    private val date = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).minusDays(10).minusHours(3).minusMinutes(4)
        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx"))

    /**
     * The flag is committed synchronously before the data source opens and before any activity
     * runs, so it is already in place whenever it is read.
     */
    @Before
    fun open() {
        // the JSON store was copied before: only this event is there
        context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(HomeActivity.PREFS_DB_UPGRADE_FLAG, 1).commit()
        dataSource.open()
        // The date string ends in an offset such as +0000, because the xx pattern formats the
        // offset that way.
        dataSource.createEventData(EventData("e", "Launch", date, "UTC"))
        widgets = shadowOf(AppWidgetManager.getInstance(context))
    }

    private val services = mutableListOf<ServiceController<WidgetUpdateService>>()

    @After
    fun close() {
        services.forEach { it.destroy() }
        dataSource.close()
        // Koin's global context outlives a test, and stopping it leaves none behind for the next
        // test.
        stopKoin()
    }

    /** Starts the service the way the system does for a startService call. */
    private fun startRequestedService() {
        // nextStartedService takes the oldest intent recorded by startService, so each call
        // handles one request. If nothing was recorded, this returns without starting anything.
        val request = shadowOf(context).nextStartedService ?: return
        assertEquals(WidgetUpdateService::class.java.name, request.component!!.className)
        // Start id 1 with no flags makes this a first start. The controller is kept so that close
        // can destroy it.
        services += Robolectric.buildService(WidgetUpdateService::class.java, request).create().startCommand(0, 1)
    }

    private fun configure(configureActivity: Class<out Activity>, layout: Int): Pair<Activity, Int> {
        val widgetId = widgets.createWidget(AppWidgetProvider::class.java, layout)
        val intent = Intent(context, configureActivity).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // setup takes the activity through create, start and resume, so its request to start the
        // service has already been recorded here.
        val activity = Robolectric.buildActivity(configureActivity, intent).setup().get()
        startRequestedService()
        assertTrue(WidgetUpdateService.isRunning())
        val list = activity.find<ListView>(R.id.listView1)
        // Row 0 is the only seeded event. Idling lets the resulting widget update be drawn before
        // the caller reads it.
        list.performItemClick(null, 0, 0)
        idleMain()
        return activity to widgetId
    }

    private fun widgetTexts(widgetId: Int) = widgets.getViewFor(widgetId).texts()

    @Test
    fun aWidgetConfiguredInEitherActivityIsDrawnWithItsEventAndCounter() {
        for ((configureActivity, layout) in listOf(WidgetActivity::class.java to R.layout.large_widget, SmallWidgetActivity::class.java to R.layout.small_widget)) {
            val (activity, widgetId) = configure(configureActivity, layout)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
            // An event 10 days, 3 hours and 4 minutes ago is drawn as "10", "03", "04", followed
            // by "passed". Hours and minutes are zero padded.
            assertEquals(listOf("Launch", "10", "03", "04", "passed"), widgetTexts(widgetId))

            // Without the widget id extra, the activity cancels and finishes instead of
            // configuring a widget.
            val invalid = Robolectric.buildActivity(configureActivity, Intent(context, configureActivity)).setup().get()
            assertEquals(Activity.RESULT_CANCELED, shadowOf(invalid).resultCode)
            assertTrue(invalid.isFinishing)
        }
        // Each configuration stores one widget row, in loop order. The large layout gets style id
        // 1 and the small layout gets 2.
        assertEquals(listOf(1, 2), dataSource.getAllWidgetData().map { it.widgetStyleId })
    }

    @Test
    fun theServiceRedrawsTheWidgetsOnTheUpdateBroadcast() {
        val (_, widgetId) = configure(WidgetActivity::class.java, R.layout.large_widget)
        // The new EventData keeps the stored date, zone and row id, so only the name differs in
        // the rewritten row.
        dataSource.updateEventData(dataSource.getEventData("e")!!.let { EventData("e", "Lift-off", it.date, it.timeZone).apply { id = it.id } })
        context.sendBroadcast(Intent("EVENT_COUNTER_WIDGET_UPDATE"))
        idleMain()
        assertEquals("Lift-off", widgetTexts(widgetId).first())
    }

    @Test
    fun aColourSavedInTheStyleScreenIsStoredAndUsedByTheNextDraw() {
        val (_, widgetId) = configure(WidgetActivity::class.java, R.layout.large_widget)
        val intent = Intent(context, WidgetStyleSettingActivity::class.java).putExtra("uuid", "e")
        val activity = Robolectric.buildActivity(WidgetStyleSettingActivity::class.java, intent).setup().get()
        idleMain()
        activity.find<TextView>(R.id.button1).performClick()
        idleMain()
        val picker = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
            .findFragmentByTag("ColorPickerDialogFragment") as ColorPickerDialogFragment
        // red, green and blue sliders: the title turns orange
        picker.dialog!!.window!!.decorView.shown<SeekBar>().zip(listOf(255, 136, 0)).forEach { (bar, value) -> bar.progress = value }
        // Opaque alpha with red FF, green 88 and blue 00, which are the slider values 255, 136 and
        // 0.
        val orange = 0xFFFF8800.toInt()
        assertEquals(orange, activity.find<android.view.View>(R.id.layout_widget_style).shown<TextView>().first().currentTextColor)

        // The cab item saves the style. After that, the type 1 style of "e" holds the colour and
        // the redrawn widget title uses it.
        shadowOf(activity).clickMenuItem(R.id.cab)
        idleMain()
        assertEquals(orange, dataSource.getWidgetStyleData("e", 1)!!.nameColor)
        val title = widgets.getViewFor(widgetId).shown<TextView>().first()
        assertEquals(listOf("Launch", orange), listOf(title.text.toString(), title.currentTextColor))
    }

    @Test
    fun theBackupNamesTheJsonStoreAndTheDatabase() {
        // The store is built first so that its file is on disk for the existence check at the end.
        EventCounterJSONData(context)
        assertEquals(BackupAgent::class.java.name, context.packageManager.getApplicationInfo(context.packageName, 0).backupAgentName)
        val agent = BackupAgent()
        // attach is a hidden method of BackupAgentHelper's superclass. Calling it gives the agent
        // its context before onCreate registers the helpers.
        BackupAgentHelper::class.java.superclass.getDeclaredMethod("attach", Context::class.java).apply { isAccessible = true }.invoke(agent, context)
        agent.onCreate()
        val dispatcher = BackupAgentHelper::class.java.getDeclaredField("mDispatcher").apply { isAccessible = true }.get(agent)
        val helpers = dispatcher.javaClass.getDeclaredField("mHelpers").apply { isAccessible = true }.get(dispatcher) as Map<*, *>
        // Each helper's mFiles holds the names it backs up. Here they are resolved against
        // filesDir.
        val files = helpers.values.flatMap { helper ->
            (helper!!.javaClass.getDeclaredField("mFiles").apply { isAccessible = true }.get(helper) as Array<*>).map { File(context.filesDir, it.toString()) }
        }
        assertEquals(listOf("event_counter.db", "eventcounterdata.json"), files.map { it.name }.sorted())
        // canonicalFile resolves relative segments in a name, so each file is checked where it
        // really lies. The message lists the paths if the check fails.
        assertTrue(files.toString(), files.all { it.canonicalFile.exists() })
    }
}
