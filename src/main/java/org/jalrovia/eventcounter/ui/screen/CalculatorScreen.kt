/*
 * Builds a screen that measures the gap between a start and an end date-time, placed in an
 * adaptive list-detail scaffold whose list pane holds the calculator. Each side keeps its instant
 * as remembered epoch milliseconds, and the picker seeds and wall-clock fields are derived from
 * that value. Date and time dialogs open through boolean flags. Their confirm handlers rebuild the
 * instant, reformat its text and recompute the day count and the year-month-day period in one
 * pass. The start side converts through a remembered zone that begins as the system default, and
 * the end side through the system zone read on each composition.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.clock_mode_toggle
import eventcounter.composeapp.generated.resources.input_mode_toggle
import eventcounter.composeapp.generated.resources.timezone_labels
import eventcounter.composeapp.generated.resources.timezone_values
import eventcounter.composeapp.generated.resources.string_start_date_time
import eventcounter.composeapp.generated.resources.set_date
import eventcounter.composeapp.generated.resources.set_time
import eventcounter.composeapp.generated.resources.string_end_date_time
import eventcounter.composeapp.generated.resources.title_count_by_days
import eventcounter.composeapp.generated.resources.title_count_by_date
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.offsetAt
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.ui.components.LabeledColumn
import org.jalrovia.eventcounter.ui.components.TimePickerDialog
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData

/**
 * Preview entry point that renders the whole screen with its built-in start and end defaults.
 */
@Preview
@Composable
fun CalculatorScreenPreview() {
    CalculatorScreen()
}

/**
 * Hosts the calculator in the list pane of a list-detail scaffold; the detail pane is empty, so
 * the navigator is typed with Nothing and carries no detail content.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun CalculatorScreen() {
    val navigator = rememberListDetailPaneScaffoldNavigator<Nothing>()
    val scope = rememberCoroutineScope()

    // Back presses are taken only while the navigator can go back; navigateBack is a suspend call,
    // so it runs in the composition's coroutine scope.
    BackHandler(navigator.canNavigateBack()) {
        scope.launch {
            navigator.navigateBack()
        }
    }
    // Directive and value come from the navigator, so pane layout and back navigation share one
    // source; only the list pane has content.
    ListDetailPaneScaffold(
        directive = navigator.scaffoldDirective,
        value = navigator.scaffoldValue,
        listPane = { AnimatedPane { CalculatorListScreen() } },
        detailPane = {},
    )
}

/**
 * Holds all calculator state locally. Plain vals are recomputed on every recomposition, but the
 * remembered texts and results keep their first value until a confirm handler assigns them. Any
 * new path that changes startInstantMillis or endInstantMillis must therefore also reassign the
 * matching text, difPeriod and difDays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalculatorListScreen() {

    // Read anew on each recomposition and used only to take the zone's present UTC offset for the
    // date pickers.
    val nowInstant = Clock.System.now()
    // Pairs display labels with zone values from two string arrays; the formatter and the zone
    // text look entries up through it.
    val timeZoneList = EventTimeZoneData(
        stringArrayResource(Res.array.timezone_labels),
        stringArrayResource(Res.array.timezone_values)
    )

    // ------------------------------------------------------

    var startTimeZone by remember { mutableStateOf(TimeZone.currentSystemDefault()) }

    // Fixed default start at local midnight in the start zone; it only seeds the remembered millis
    // on first composition and has no effect afterwards.
    val startDefaultInstant = LocalDateTime(2025, 1, 1, 0, 0).toInstant(startTimeZone)
    var startInstant: Instant = startDefaultInstant
    // The remembered millis is the source of truth for the start; assigning it triggers
    // recomposition, after which startInstant is rebuilt from it on the next line.
    var startInstantMillis by remember { mutableLongStateOf(startDefaultInstant.toEpochMilliseconds()) }
    // keep the start instant in step with the remembered value across recompositions
    startInstant = Instant.fromEpochMilliseconds(startInstantMillis)
    // Wall-clock fields in the start zone, used only to seed the time picker's hour and minute.
    val startLocalDateTime: LocalDateTime = startInstant.toLocalDateTime(timeZone = startTimeZone)
    // Placeholder event carrying the current millis and the system zone id, so the formatter and
    // zone lookup, which take an Event, can be reused; it is rebuilt on each composition.
    val tmpStartEvent = Event(
        eventID = 0,
        UUID = "",
        name = "Start Event",
        date = startInstantMillis,
        timeZone = TimeZone.currentSystemDefault().id,
        pinned = 0,
        imageUrl = "",
    )
    // Offset of the start zone at the present moment, not at the selected instant, in whole
    // seconds.
    val startTZData = startTimeZone.offsetAt(nowInstant)
    val startTimeStampText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
        startInstantMillis, timeZoneList.getTimeZoneData(tmpStartEvent)
    )
    // Remembered from the first composition only; later values come from the confirm handlers, not
    // from startTimeStampText.
    var startDateTimeText by remember { mutableStateOf(startTimeStampText) }
    var startTzText by remember { mutableStateOf(timeZoneList.getTimeZoneData(tmpStartEvent).timeZoneInfo) }
    var showStartDatePicker by remember { mutableStateOf(false) }
    // DatePicker works with UTC-midnight millis, so the offset is added to land on the local
    // calendar day. Example: at +09:00 the offset is 32,400 s, so 32,400,000 ms are added; local
    // midnight is 15:00 UTC on the previous day, and adding 9 h gives UTC midnight of the intended
    // day. The state is remembered, so this seed applies only on first composition.
    val startDatePickerState = rememberDatePickerState(initialSelectedDateMillis = startInstantMillis + startTZData.totalSeconds * 1000 )
    // derivedStateOf makes readers update only when the selection turns null or non-null, not on
    // every change of the chosen day.
    val startConfirmEnabled by remember {
        derivedStateOf { startDatePickerState.selectedDateMillis != null }
    }

    var showStartTimePicker by remember { mutableStateOf(false) }
    var startTimePickerDisplay by remember { mutableStateOf(true) }
    // Seeded from the start's local hour and minute; the false argument selects a 12-hour clock.
    // The state is remembered, so it keeps the last entry rather than following later date
    // changes.
    val startTimePickerState = rememberTimePickerState(startLocalDateTime.hour, startLocalDateTime.minute, false)
    // Saved across configuration changes, so the start zone line stays open after a rotation.
    var startShowInfo by rememberSaveable { mutableStateOf(false) }

    // ------------------------------------------------------

    val systemDefaultTimeZone = TimeZone.currentSystemDefault()
    // Default end in the system zone; like the start default, it only seeds the remembered millis,
    // and endInstant is then overwritten from that millis.
    var endInstant: Instant = LocalDateTime(2026, 7, 9, 8, 18).toInstant(systemDefaultTimeZone)
    var endInstantMillis by remember { mutableLongStateOf(endInstant.toEpochMilliseconds()) }
    // keep the end instant in step with the remembered value across recompositions
    endInstant = Instant.fromEpochMilliseconds(endInstantMillis)
    // Seeds the end time picker's hour and minute in the system zone.
    val endLocalDateTime: LocalDateTime = endInstant.toLocalDateTime(timeZone = systemDefaultTimeZone)
    // Same placeholder role as tmpStartEvent, used to format the end timestamp and to find its
    // zone text.
    val tmpEndEvent = Event(
        eventID = 0,
        UUID = "",
        name = "End Event",
        date = endInstantMillis,
        timeZone = TimeZone.currentSystemDefault().id,
        pinned = 0,
        imageUrl = "",
    )
    val endTimeStampTextText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
        endInstantMillis, timeZoneList.getTimeZoneData(tmpEndEvent)
    )
    var endDateTimeText by remember { mutableStateOf(endTimeStampTextText) }
    var endTzText by remember { mutableStateOf(timeZoneList.getTimeZoneData(tmpEndEvent).timeZoneInfo) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    // Uses startTZData, the start zone's present offset, for the same UTC-midnight shift as the
    // start picker; both zones are the system default at first composition.
    val endDatePickerState = rememberDatePickerState(initialSelectedDateMillis = endInstantMillis + startTZData.totalSeconds * 1000 )
    val endConfirmEnabled by remember {
        derivedStateOf { endDatePickerState.selectedDateMillis != null }
    }

    var showEndTimePicker by remember { mutableStateOf(false) }
    var endTimePickerDisplay by remember { mutableStateOf(true) }
    val endTimePickerState = rememberTimePickerState(endLocalDateTime.hour, endLocalDateTime.minute, false)
    // Plain remember, so the end zone line collapses again after a configuration change, unlike
    // the start one.
    var endShowInfo by remember { mutableStateOf(false) }

    // ------------------------------------------------------

    var difPeriod by remember { mutableStateOf(startInstant.periodUntil(endInstant, TimeZone.currentSystemDefault())) }
    // Counts calendar days between the two local dates, each read in its own zone, ignoring time
    // of day. Example: a start at 23:30 and an end at 00:10 the next day gives 1. difPeriod above
    // gives 0 days for the same pair, because its leftover 40 minutes are not shown. Both are
    // remembered, so the handlers must reassign them.
    var difDays by remember {
        val startDate = startInstant.toLocalDateTime(startTimeZone).date
        val endDate = endInstant.toLocalDateTime(systemDefaultTimeZone).date
        val days = startDate.daysUntil(endDate)
       mutableStateOf(days)
    }

    // Scrollable column with four labelled sections: start, end, day count and period.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LabeledColumn(stringResource(Res.string.string_start_date_time)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = startDateTimeText,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.headlineLarge.fontSize,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                )

                // Tapping flips startShowInfo, which shows or hides the zone line below; the icon
                // has no content description.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(18.dp)
                        .clickable {
                            startShowInfo = !startShowInfo
                        }
                )
            }

            // These buttons only raise flags; the dialogs are drawn after the column while their
            // flag is true.
            Row {
                TextButton(onClick = { showStartDatePicker = true }) { Text(stringResource(Res.string.set_date)) }
                TextButton(onClick = { showStartTimePicker = true }) { Text(stringResource(Res.string.set_time)) }
            }

            // Shows startTzText, which is set once from the placeholder event and not reassigned
            // by any handler.
            AnimatedVisibility(startShowInfo) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Time zone
                    Text(
                        text = startTzText,
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 20.dp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // -------------------------------------------

        LabeledColumn(
            label = stringResource(Res.string.string_end_date_time),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = endDateTimeText,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.headlineLarge.fontSize,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                )

                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(18.dp)
                        .clickable {
                            endShowInfo = !endShowInfo
                        }
                )
            }

            Row {
                TextButton(onClick = { showEndDatePicker = true }) { Text(stringResource(Res.string.set_date)) }
                TextButton(onClick = { showEndTimePicker = true }) { Text(stringResource(Res.string.set_time)) }
            }

            AnimatedVisibility(endShowInfo) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Time zone
                    Text(
                        text = endTzText,
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 20.dp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // -------------------------------------------

        LabeledColumn(stringResource(Res.string.title_count_by_days)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // daysUntil is signed, so the count is negative when the end date falls before the
                // start date.
                Text(
                    text = "${difDays} Days",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.headlineLarge.fontSize,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // -------------------------------------------

        LabeledColumn(stringResource(Res.string.title_count_by_date)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Only the years, months and days of the period are shown; its hours, minutes and
                // seconds are dropped, and all parts turn negative when the end precedes the
                // start.
                val content = "${difPeriod.years} years, " +
                        "${difPeriod.months} Months, " +
                        "${difPeriod.days} Days"
                Text(
                    text = content,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = MaterialTheme.typography.headlineLarge.fontSize,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                )
            }
        }
    }

    // Shown while showStartDatePicker is true; dismissing or cancelling clears the flag and leaves
    // the start unchanged.
    if (showStartDatePicker) {
        DatePickerDialog(
            onDismissRequest = { showStartDatePicker = false },
            confirmButton = {
                Button(
                    enabled = startConfirmEnabled,
                    onClick = {

                        startDatePickerState.selectedDateMillis?.let { epochMillis ->
                            val oldStateInstant = Instant.fromEpochMilliseconds(startInstantMillis)
                            // User's selected date
                            val selectedDate = Instant.fromEpochMilliseconds(epochMillis)
                                .toLocalDateTime(TimeZone.UTC).date

                            // Joins the chosen calendar day with the previous time of day in the
                            // start zone, so changing the date keeps hour and minute. The
                            // selection is read in UTC because the picker stores UTC-midnight
                            // millis; reading it in a zone west of UTC would give the day before.
                            startInstant = LocalDateTime(selectedDate, oldStateInstant.toLocalDateTime(startTimeZone).time).toInstant(startTimeZone)
                            // Assigning the millis schedules recomposition; the text and results
                            // below are assigned in the same handler because they are remembered
                            // and do not follow it.
                            startInstantMillis = startInstant.toEpochMilliseconds()
                            startDateTimeText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                                startInstantMillis, timeZoneList.getTimeZoneData(tmpStartEvent)
                            )

                            // refresh the period and the day count
                            difPeriod = startInstant.periodUntil(endInstant, TimeZone.currentSystemDefault())
                            // Both results use the freshly built startInstant and this
                            // composition's endInstant, with the same zones as their first values.
                            difDays = startInstant.toLocalDateTime(startTimeZone).date.daysUntil(endInstant.toLocalDateTime(systemDefaultTimeZone).date)

                            // Closing happens only inside let, so a null selection leaves the
                            // dialog open.
                            showStartDatePicker = false
                        }
                    }
                )
                { Text("Confirm") }
            },
            dismissButton = {
                Button(onClick = { showStartDatePicker = false })
                { Text("Cancel") }
            }
        ) {

            DatePicker(startDatePickerState)
        }
    }

    // Start time dialog; its title and picker follow startTimePickerDisplay, which survives
    // closing and reopening because it is remembered.
    if (showStartTimePicker) {

        val title = if (startTimePickerDisplay) "Select Time " else "Enter Time"

        // On confirm, the local date in the start zone is kept and only hour and minute are
        // replaced, so seconds become zero. Example: 14:05:30 with 09:15 picked gives 09:15:00 on
        // the same day, then both results are refreshed.
        TimePickerDialog(
            title = title,
            onDismissRequest = { showStartTimePicker = false },
            onConfirm = {

                val oldStateInstant = Instant.fromEpochMilliseconds(startInstantMillis)
                // User's selected time
                val selectedTime = LocalTime(startTimePickerState.hour, startTimePickerState.minute)

                startInstant = LocalDateTime(oldStateInstant.toLocalDateTime(startTimeZone).date, selectedTime).toInstant(startTimeZone)
                startInstantMillis = startInstant.toEpochMilliseconds()
                startDateTimeText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                    startInstantMillis, timeZoneList.getTimeZoneData(tmpStartEvent)
                )

                // refresh the period and the day count
                difPeriod = startInstant.periodUntil(endInstant, TimeZone.currentSystemDefault())
                difDays = startInstant.toLocalDateTime(startTimeZone).date.daysUntil(endInstant.toLocalDateTime(systemDefaultTimeZone).date)

                showStartTimePicker = false
            },
            toggle = {
                val timePickerLabelResource = if (startTimePickerDisplay) Res.drawable.input_mode_toggle else Res.drawable.clock_mode_toggle
                IconButton(
                    onClick = { startTimePickerDisplay = !startTimePickerDisplay }
                )
                {
                    // input_mode_toggle is drawn while the dial is active and clock_mode_toggle
                    // while text input is active.
                    Icon(
                        painterResource(timePickerLabelResource),
                        contentDescription = null
                    )
                }
            },
            picker = {
                if (startTimePickerDisplay) {
                    // TimePicker and TimeInput share one state, so switching modes keeps the
                    // chosen hour and minute.
                    TimePicker(startTimePickerState)
                }
                else {
                    TimeInput(startTimePickerState)
                }
            }
        )
    }

    // -------------------------------------------

    if (showEndDatePicker) {
        // End date dialog with the same flow as the start one, but converting through
        // systemDefaultTimeZone.
        DatePickerDialog(
            onDismissRequest = { showEndDatePicker = false },
            confirmButton = {
                Button(
                    enabled = endConfirmEnabled,
                    onClick = {

                        endDatePickerState.selectedDateMillis?.let { epochMillis ->
                            val oldStateInstant = Instant.fromEpochMilliseconds(endInstantMillis)
                            // User's selected date
                            val selectedDate = Instant.fromEpochMilliseconds(epochMillis)
                                .toLocalDateTime(TimeZone.UTC).date

                            // Keeps the end's previous time of day in the system zone and swaps in
                            // the date read in UTC from the picker.
                            endInstant = LocalDateTime(selectedDate, oldStateInstant.toLocalDateTime(systemDefaultTimeZone).time).toInstant(systemDefaultTimeZone)
                            endInstantMillis = endInstant.toEpochMilliseconds()
                            endDateTimeText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                                endInstantMillis, timeZoneList.getTimeZoneData(tmpEndEvent)
                            )

                            // refresh the period and the day count
                            difPeriod = startInstant.periodUntil(endInstant, TimeZone.currentSystemDefault())
                            // startInstant here is the value rebuilt from startInstantMillis in
                            // this composition, so a start change confirmed earlier is included.
                            difDays = startInstant.toLocalDateTime(startTimeZone).date.daysUntil(endInstant.toLocalDateTime(systemDefaultTimeZone).date)

                            showEndDatePicker = false
                        }
                    }
                )
                { Text("Confirm") }
            },
            dismissButton = {
                Button(onClick = { showEndDatePicker = false })
                { Text("Cancel") }
            }
        ) {

            DatePicker(endDatePickerState)
        }
    }

    // End time dialog mirroring the start one, with the end's flags and picker state.
    if (showEndTimePicker) {

        val title = if (endTimePickerDisplay) "Select Time " else "Enter Time"

        // Keeps the end's local date in the system zone, replaces only hour and minute, then
        // refreshes both results against the current startInstant.
        TimePickerDialog(
            title = title,
            onDismissRequest = { showEndTimePicker = false },
            onConfirm = {

                val oldStateInstant = Instant.fromEpochMilliseconds(endInstantMillis)
                // User's selected time
                val selectedTime = LocalTime(endTimePickerState.hour, endTimePickerState.minute)

                endInstant = LocalDateTime(oldStateInstant.toLocalDateTime(systemDefaultTimeZone).date, selectedTime).toInstant(systemDefaultTimeZone)
                endInstantMillis = endInstant.toEpochMilliseconds()
                endDateTimeText = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                    endInstantMillis, timeZoneList.getTimeZoneData(tmpEndEvent)
                )

                // refresh the period and the day count
                difPeriod = startInstant.periodUntil(endInstant, TimeZone.currentSystemDefault())
                difDays = startInstant.toLocalDateTime(startTimeZone).date.daysUntil(endInstant.toLocalDateTime(systemDefaultTimeZone).date)

                showEndTimePicker = false
            },
            toggle = {
                val timePickerLabelResource = if (endTimePickerDisplay) Res.drawable.input_mode_toggle else Res.drawable.clock_mode_toggle
                IconButton(
                    onClick = { endTimePickerDisplay = !endTimePickerDisplay }
                )
                {
                    Icon(
                        painterResource(timePickerLabelResource),
                        contentDescription = null
                    )
                }
            },
            picker = {
                if (endTimePickerDisplay) {
                    // Same shared state as TimeInput below, so toggling modes does not lose the
                    // entry.
                    TimePicker(endTimePickerState)
                }
                else {
                    TimeInput(endTimePickerState)
                }
            }
        )
    }
}
