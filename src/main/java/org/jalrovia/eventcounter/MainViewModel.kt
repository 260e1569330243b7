/*
 * Exposes two growing lists as read-only StateFlows, filled from HelloGreeting's sample flows in
 * viewModelScope, which cancels collection when the view model is cleared.
 */
package org.jalrovia.eventcounter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel :ViewModel() {

    private val _values = MutableStateFlow<List<String>>(emptyList())
    val values: StateFlow<List<String>> = _values

    private val _eventValues = MutableStateFlow<List<EventEntity>>(emptyList())
    val eventValues: StateFlow<List<EventEntity>> = _eventValues

    init {
        viewModelScope.launch {
            HelloGreeting().countToTen().collect { value ->
                _values.update {
                    it + value
                }
            }
            // Starts only after the counter flow ends, since collect suspends until completion, so
            // events arrive about five seconds after creation.
            HelloGreeting().getEvent().collect { value ->
                _eventValues.update {
                    it + value
                }
            }

        }
    }
}
