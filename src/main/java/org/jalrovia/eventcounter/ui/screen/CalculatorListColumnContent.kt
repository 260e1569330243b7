/*
 * Renders the end-time part of a column: a title from endTimeInfoText, two buttons that raise
 * flags for the date and time pickers, and a time zone dropdown. It holds no state of its own.
 * Every effect is a write into the MutableState holders passed in, so the caller must remember
 * them and react, for example by showing a picker when showEndDatePicker becomes true. The chosen
 * zone is stored only as an ID string in endSelectTimeZoneInfo.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventTimeZoneData

// 結束時間欄位內容：時間資訊、日期與時間按鈕、時區下拉式選單
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.CalculatorListColumnContent(
    endTimeInfoText: MutableState<String>,
    showEndDatePicker: MutableState<Boolean>,
    eventTimeZoneData: EventTimeZoneData,
    endEvent: Event?,
    endTimeInMillis: MutableLongState,
    showEndTimePicker: MutableState<Boolean>,
    endExpanded: MutableState<Boolean>,
    endSelectTimeZoneInfo: MutableState<String>,
    endTimeZone: TimeZone,
    endDatetimeInSystemZone: LocalDateTime?,
    endDatePickerState: DatePickerState,
    currentMoment: Instant,
    endTimePickerState: TimePickerState,
) {
    // Reads endTimeInfoText.value during composition, so any write to that holder recomposes this
    // title.
    Text(
        text = endTimeInfoText.value,
        modifier = Modifier.padding(8.dp),
        style = MaterialTheme.typography.titleMedium
    )

    // Both buttons take weight 0.5f, so they split the width left after padding and spacing
    // equally: on a 360dp row that is 360 − 32 − 8 = 320dp, 160dp each.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 結束日期選擇按鈕
        Button(
            onClick = { showEndDatePicker.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.5f)
        ) {
            // The date button only ever sets its flag to true, so pressing it while the picker
            // flag is already true changes nothing, unlike the time button.
            Text(text = "結束日期")
        }

        // 結束時間選擇按鈕
        Button(
            onClick = { showEndTimePicker.value = !showEndTimePicker.value },
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.5f)
        ) {
            // The time button flips its flag, so a second press hides the time picker again.
            Text(text = "結束時間")
        }
    }

    // 下拉式選單
    ExposedDropdownMenuBox(
        expanded = endExpanded.value,
        onExpandedChange = { endExpanded.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // readOnly blocks typing, so the value changes only through the menu items below; the
        // PrimaryNotEditable anchor makes a tap on the field call onExpandedChange, which opens or
        // closes the menu.
        OutlinedTextField(
            value = endSelectTimeZoneInfo.value,
            onValueChange = { endSelectTimeZoneInfo.value = it },
            readOnly = true,
            label = { Text("選擇時區") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = endExpanded.value)
            },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(MenuAnchorType.PrimaryNotEditable, enabled = true)
        )

        // Uses the same endExpanded flag as the box; a tap outside the menu calls
        // onDismissRequest, which closes it.
        ExposedDropdownMenu(
            expanded = endExpanded.value,
            onDismissRequest = { endExpanded.value = false },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Adds one item per zone ID the platform knows, in the set's iteration order rather
            // than sorted; choosing one stores that ID string and closes the menu.
            TimeZone.availableZoneIds.forEach { zoneId ->
                DropdownMenuItem(
                    text = { Text(text = zoneId) },
                    onClick = {
                        endSelectTimeZoneInfo.value = zoneId
                        endExpanded.value = false
                    }
                )
            }
        }
    }
}
