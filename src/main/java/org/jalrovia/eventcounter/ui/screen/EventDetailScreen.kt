/*
 * Shows one event in a Scaffold with a collapsing top bar, and hosts the modal surfaces the screen
 * can open: an edit sheet with date and time pickers, a delete confirmation, a widget text-colour
 * sheet, and two image pickers that feed a shared cropper. Each surface's visibility is a boolean
 * MutableState created here and handed to the top bar, content and sheets, which flip it; this
 * function only reads those flags to decide what to compose. Changes leave through the callback
 * parameters, except the time picker's confirm, which writes event.date directly and then
 * refreshes the shown text. Picked files are processed in coroutines launched from the
 * composition's scope.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.mellebex.krop.core.crop.rememberImageCropper
import com.mellebex.krop.ui.ImageCropperDialog
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.timezone_labels
import eventcounter.composeapp.generated.resources.timezone_values
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringArrayResource
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.ui.components.TimePickerDialog
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.InteropExample

/**
 * The Material3 opt-in covers the sheet, date picker and time picker state APIs;
 * ExperimentalStdlibApi is needed for String.hexToLong, used when parsing the stored text colour.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalStdlibApi::class)
@Composable
fun EventDetailScreen(
    contextFactory: ContextFactory,
    interopExample: InteropExample,
    navigationType: CounterWidgetNavigationType,
    event: Event,
    events: List<Event>,
    labels: List<Label>,
    labelsOfEvent: List<Label>,
    widgetStyle: WidgetStyleTwo?,
    widgetStyleTwos: List<WidgetStyleTwo>,
    closeDetailScreen: () -> Unit,
    updateEvent: (Event) -> Unit,
    deleteEvent: (Event) -> Unit,
    insertEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    deleteEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    insertWidgetStyleTwo: (WidgetStyleTwo) -> Unit
) {
    // Dialog
    val showDeleteDialog = remember { mutableStateOf(false) }
    // This flag is saveable, so an open edit sheet survives configuration changes. The
    // delete-dialog flag above uses plain remember and resets to closed.
    val showEditSheet = rememberSaveable { mutableStateOf(false) }
    // The saveable value is read once and never written here, so it is always false and the sheet
    // may rest half-expanded.
    val editSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = rememberSaveable { mutableStateOf(false) }.value
    )

    // TimeZone prepare for dropdown menu
    val timeZoneData: EventTimeZoneData = EventTimeZoneData(
        stringArrayResource(Res.array.timezone_labels),
        stringArrayResource(Res.array.timezone_values)
    )

    // A single cropper serves both the event image picker and the widget image picker. Its dialog
    // is composed whenever cropState is non-null.
    val imageCropper = rememberImageCropper()
    imageCropper.cropState?.let { ImageCropperDialog(state = it) }

    // Launch image cropper
    val scope = rememberCoroutineScope()
    // The onResult lambda is keyed on event and updateEvent, so the launcher never calls back with
    // an outdated event. A null file (picker cancelled) does nothing.
    val imagePickedLauncher = rememberFilePickerLauncher(
        type = FileKitType.Image,
        onResult = remember(scope, imageCropper, event, interopExample, updateEvent) {
            { file: PlatformFile? ->
                file?.let {
                    // This work runs in the composition's scope, so it is cancelled if the screen
                    // leaves composition while a pick is being handled.
                    scope.launch {
                        pickEventImage(it, imageCropper, event, interopExample, updateEvent)
                    }
                }
            }
        }
    )

    // Widget style instance
    val showColorPickerSheet = rememberSaveable { mutableStateOf(false) }
    val modalBottomColorPickerSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = rememberSaveable { mutableStateOf(false) }.value
    )
    // The controller, hex text and selectedColor live here rather than inside the colour sheet.
    // They persist between openings of the sheet, and selectedColor is also read by
    // EventDetailContent.
    val colorPickerController = rememberColorPickerController()
    val textFieldStateOfHex = remember { mutableStateOf("") }
    val selectedColor = remember { mutableStateOf(Color.White) }
    // An event with no stored widget style gets a default in memory: id 0, opaque white text, no
    // image. It is stored only if passed to insertWidgetStyleTwo.
    val widgetStyleTwo = widgetStyle ?: WidgetStyleTwo(
        id = 0,
        widgetID = 0,
        eventID = event.eventID,
        textColor = "ffffffff",
        imageUrl = ""
    )
    // This runs on every recomposition, so any unsaved colour in selectedColor is replaced by the
    // stored one. The string is parsed as ARGB: "ffffffff" → 0xFFFFFFFF → opaque white. Non-hex
    // text throws.
    selectedColor.value = Color(widgetStyleTwo.textColor.hexToLong())

    // This launcher follows the same pattern as the event image launcher, but it routes the file
    // to the widget style through insertWidgetStyleTwo instead of updateEvent.
    val imagePickedLauncherForWidget = rememberFilePickerLauncher(
        type = FileKitType.Image,
        onResult = remember(
            scope,
            imageCropper,
            widgetStyleTwo,
            interopExample,
            event,
            insertWidgetStyleTwo
        ) {
            { file: PlatformFile? ->
                file?.let {
                    scope.launch {
                        pickWidgetImage(
                            it,
                            imageCropper,
                            widgetStyleTwo,
                            interopExample,
                            event,
                            insertWidgetStyleTwo
                        )
                    }
                }
            }
        }
    )

    // Scroll behavior
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // nestedScroll lets content scrolling collapse the top bar. Zero contentWindowInsets means
    // innerPadding covers only the bar, and system insets are left to the caller.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            EventDetailTopBar(
                scrollBehavior = scrollBehavior,
                navigationType = navigationType,
                closeDetailScreen = closeDetailScreen,
                imagePicker = imagePickedLauncher,
                openBottomSheet = showEditSheet,
                showDeleteConfirmDialog = showDeleteDialog
            )
        },
        contentWindowInsets = WindowInsets(0.dp)
    ) { innerPadding ->
        EventDetailContent(
            innerPadding = innerPadding,
            event = event,
            timezoneData = timeZoneData,
            labelsOfEvent = labelsOfEvent,
            widgetStyleTwo = widgetStyleTwo,
            selectedColor = selectedColor,
            imagePickedLauncherForWidget = imagePickedLauncherForWidget,
            showColorPickerSheet = showColorPickerSheet
        )
    }

    // Everything remembered inside this branch is created when the sheet opens and dropped when it
    // closes, so each opening starts again from the event's current values.
    if (showEditSheet.value) {
        val title = remember { mutableStateOf(event.name) }

        // event.date is epoch milliseconds. The local wall time and offset below are derived in
        // the event's own zone ID, and TimeZone.of throws for an unknown ID.
        val eventTimeUtc = Instant.fromEpochMilliseconds(event.date)
        // This is the working timestamp shared by the edit sheet, the date confirm button and the
        // time confirm handler. Each of them reads or updates it, so they stay in step.
        val eventTimeUtcInstant = remember { mutableLongStateOf(event.date) }
        val eventTimeUtcTimeZone = TimeZone.of(event.timeZone)
        val eventTimeUtcTime = eventTimeUtc.toLocalDateTime(TimeZone.of(event.timeZone))
        // The offset is taken at the event's instant, so daylight saving in effect on that day is
        // respected.
        val eventTimeUtcTimeZoneOffset = eventTimeUtcTimeZone.offsetAt(eventTimeUtc)
        val eventTimeFormatted = EventDateTimeFormatter.formatTimeStampWithTimeZone(
            timeStamp = event.date,
            timeZoneInfo = timeZoneData.getTimeZoneData(event)
        )
        // The formatted text is captured once per opening. After that, only the confirm handlers
        // change it.
        val text = remember { mutableStateOf(eventTimeFormatted) }
        // DatePickerDialog prepare
        val showDatePickerDialog = remember { mutableStateOf(false) }
        // The date picker works in UTC milliseconds, so the zone offset is added to make it show
        // the local day. Example: 23:30 UTC in a +02:00 zone adds 7,200,000 ms, giving 01:30 the
        // next UTC day, which is the local calendar day.
        val timeZoneDateTimePickerState = rememberDatePickerState(
            initialSelectedDateMillis = event.date +
                    (eventTimeUtcTimeZoneOffset.totalSeconds * 1000)
        )
        // This enables the date confirm button only while a date is selected. derivedStateOf
        // recomputes only when that selection changes.
        val hasSelectedDate = remember {
            derivedStateOf {
                timeZoneDateTimePickerState.selectedDateMillis != null
            }
        }
        // TimePickerDialog prepare
        val showTimePickerDialog = remember { mutableStateOf(false) }
        // True shows the dial TimePicker; false shows the keyboard TimeInput. The icon button in
        // the dialog toggles it.
        val modeState = remember { mutableStateOf(true) }
        // The picker starts at the event's local hour and minute. is24Hour = false only changes
        // the display to AM/PM; state.hour stays in 0–23.
        val timeZoneTimePickerState = rememberTimePickerState(
            initialHour = eventTimeUtcTime.hour,
            initialMinute = eventTimeUtcTime.minute,
            is24Hour = false
        )

        // DropdownMenu prepare
        val showTimeZoneDropdownMenuSheet = remember { mutableStateOf(false) }
        // This holds the time-zone label for the event, shown and changed by the zone dropdown
        // inside the edit sheet.
        val timeZoneText = remember {
            mutableStateOf(timeZoneData.getTimeZoneData(event).timeZoneInfo)
        }

        // EditSheet
        ModalBottomSheet(
            onDismissRequest = { showEditSheet.value = false },
            sheetState = editSheetState
        ) {
            // The sheet receives the state holders themselves rather than their values, so it can
            // open the pickers and change the title and zone text that this function reads back.
            EventEditSheet(
                updateEvent = updateEvent,
                event = event,
                contextFactory = contextFactory,
                events = events,
                widgetStyleTwos = widgetStyleTwos,
                interopExample = interopExample,
                openBottomSheet = showEditSheet,
                text = title,
                showDatePicker = showDatePickerDialog,
                eventTimeZoneData = timeZoneData,
                startTimeInMillis = eventTimeUtcInstant,
                showTimePicker = showTimePickerDialog,
                menuExpanded = showTimeZoneDropdownMenuSheet,
                selectedText = timeZoneText,
                datePickerState = timeZoneDateTimePickerState,
                currentMoment = eventTimeUtc,
                timePickerState = timeZoneTimePickerState,
                timeInfoText = text,
                labels = labels,
                labelsOfEvent = labelsOfEvent,
                insertEventLabelCrossRef = insertEventLabelCrossRef,
                deleteEventLabelCrossRef = deleteEventLabelCrossRef
            )
        }

        // DatePickerDialog of EditSheet
        if (showDatePickerDialog.value) {
            // Confirming the date hands the picker state, the event's zone and the shared working
            // timestamp to DatePickerConfirmButton. That button can then update the timestamp and
            // the displayed text.
            DatePickerDialog(
                onDismissRequest = { showDatePickerDialog.value = false },
                confirmButton = {
                    DatePickerConfirmButton(
                        datePickerState = timeZoneDateTimePickerState,
                        event = event,
                        mTimeZone = eventTimeUtcTimeZone,
                        eventTimeZoneData = timeZoneData,
                        startTimeInMillis = eventTimeUtcInstant,
                        timeInfoText = text,
                        showDatePicker = showDatePickerDialog,
                        confirmEnabled = hasSelectedDate
                    )
                },
                dismissButton = {
                    DatePickerDismissButton(showDatePickerDialog)
                }
            ) {
                DatePickerDialogContent(timeZoneDateTimePickerState)
            }
        }

        if (showTimePickerDialog.value) {
            // This local title shadows the event-name state above and only labels the dialog
            // according to the input mode.
            val title = if (modeState.value) {
                "Select Time "
            } else {
                "Enter Time"
            }
            // On confirm, the handler keeps the working timestamp's local date, replaces its time
            // with the picked hour and minute, and converts back in the same zone. Example: local
            // 08:00 on some day in a +02:00 zone, picking 14:30 gives 14:30 local on that day,
            // which is 12:30 UTC. The Event is mutated in place rather than passed to updateEvent.
            // The working timestamp is then set to the result; the Instant round trip leaves the
            // millisecond value unchanged.
            TimePickerDialog(
                title = title,
                onDismissRequest = { showTimePickerDialog.value = false },
                onConfirm = {
                    event.date = Instant.fromEpochMilliseconds(eventTimeUtcInstant.longValue)
                        .toLocalDateTime(eventTimeUtcTimeZone).date
                        .atTime(
                            LocalTime(
                                timeZoneTimePickerState.hour,
                                timeZoneTimePickerState.minute
                            )
                        ).toInstant(eventTimeUtcTimeZone).toEpochMilliseconds()
                    eventTimeUtcInstant.longValue =
                        Instant.fromEpochMilliseconds(event.date).toEpochMilliseconds()
                    text.value = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                        timeStamp = event.date,
                        timeZoneInfo = timeZoneData.getTimeZoneData(event)
                    )
                    showTimePickerDialog.value = false
                },
                toggle = {
                    IconButton(
                        onClick = {
                            modeState.value = !modeState.value
                        }
                    ) {
                        // The arrow points right while the dial is shown and left while the text
                        // input is shown.
                        val icon = if (modeState.value) {
                            Icons.Outlined.KeyboardArrowRight
                        } else {
                            Icons.Outlined.KeyboardArrowLeft
                        }
                        Icon(
                            icon,
                            contentDescription = "Time picker type toggle"
                        )
                    }
                }
            ) {
                if (modeState.value) {
                    TimePicker(
                        state = timeZoneTimePickerState
                    )
                } else {
                    TimeInput(state = timeZoneTimePickerState)
                }
            }
        }
    }
    // The delete icon is in the top bar, so the dialog opens whether or not the edit sheet is.
    if (showDeleteDialog.value) {
        // DeleteConfirmButton receives deleteEvent together with the flag, so confirming can both
        // delete the event and close the dialog.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                DeleteConfirmButton(
                    deleteEvent = deleteEvent,
                    event = event,
                    showDeleteConfirmDialog = showDeleteDialog
                )
            },
            dismissButton = {
                DeleteDismissButton(showDeleteDialog)
            },
            title = {
                DeleteDialogTitle()
            },
            text = {
                DeleteDialogText()
            }
        )
    }
    // The colour sheet receives the shared selectedColor, controller and hex text, plus the
    // current widget style and the insert callback. That lets it preview a colour and persist it.
    if (showColorPickerSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showColorPickerSheet.value = false },
            sheetState = modalBottomColorPickerSheetState,
            content = {
                ColorSheetContent(
                    event = event,
                    insertWidgetStyleTwo = insertWidgetStyleTwo,
                    widgetStyleTwo = widgetStyleTwo,
                    contextFactory = contextFactory,
                    events = events,
                    widgetStyleTwoList = widgetStyleTwos,
                    interopExample = interopExample,
                    showColorPickerSheet = showColorPickerSheet,
                    selectedColor = selectedColor,
                    colorPickerController = colorPickerController,
                    textFieldStateOfHex = textFieldStateOfHex
                )
            }
        )
    }
}
