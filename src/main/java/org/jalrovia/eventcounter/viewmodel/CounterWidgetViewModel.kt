/*
 * Keeps the UI state for events, labels and WidgetStyleTwo rows, fed by the repository's flows and
 * exposed as read-only StateFlows. The init block starts three long-lived collectors. They copy
 * each emission of all events, all labels and all WidgetStyleTwo rows into the plain lists and the
 * two UI-state objects. Opening an event or a label, or filtering the event list, starts more
 * collectors under one of four supervisor jobs, and each start first cancels the earlier
 * collectors under the same job. Write methods only launch repository calls and never touch the
 * state themselves.
 */
package org.jalrovia.eventcounter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.data.repository.CounterWidgetRepository

class CounterWidgetViewModel(
    private val repository: CounterWidgetRepository
): ViewModel(), KoinComponent {
    private val _eventUIState = MutableStateFlow(EventUIState(
        loading = true
    ))
    val eventUIState: StateFlow<EventUIState> = _eventUIState

    private val _labelUIState = MutableStateFlow(LabelUIState(
        loading = true
    ))
    val labelUIState: StateFlow<LabelUIState> = _labelUIState

    /**
     * Holds the full event list from init or getAllEvents; setEventsOfLabel writes its filtered
     * list only to eventUIState, so events and eventUIState.events can differ.
     */
    private val _events = MutableStateFlow<List<Event>>(emptyList())
    val events: StateFlow<List<Event>> = _events.asStateFlow()

    private val _labels = MutableStateFlow<List<Label>>(emptyList())
    val labels: StateFlow<List<Label>> = _labels.asStateFlow()

    private val _widgetStyleTwos = MutableStateFlow<List<WidgetStyleTwo>>(emptyList())
    val widgetStyleTwos: StateFlow<List<WidgetStyleTwo>> = _widgetStyleTwos.asStateFlow()

    /**
     * Parents of the collectors that follow one thing at a time (the label counts, the opened
     * event, the opened label, the event list's filter): starting anew cancels the collectors of
     * the previous one.
     */
    private val eventFilter = SupervisorJob(viewModelScope.coroutineContext[Job])
    /**
     * Each supervisor is a child of viewModelScope's Job, so clearing the ViewModel cancels it
     * too; being a supervisor, one failing collector does not cancel its siblings or the scope.
     */
    private val labelCounts = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val openedEventCollectors = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val openedLabelCollectors = SupervisorJob(viewModelScope.coroutineContext[Job])

    init {
        viewModelScope.launch {
            // The opened event is read before the write, so an event already open stays open
            // across reloads (as the earlier object, not looked up in the new list); with none
            // open the first event is taken, and an empty list leaves it null; every emission also
            // resets isDetailOnlyOpen to false.
            repository.getEvents().collect{events ->
                val openedEvent = _eventUIState.value.openedEvent
                _events.value = events
                _eventUIState.update {
                    it.copy(
                        events = events,
                        openedEvent = openedEvent ?: events.firstOrNull(),
                        isDetailOnlyOpen = false
                    )
                }
            }
        }
        viewModelScope.launch {
            repository.getLabels().collect{
                _labels.value = it
                _eventUIState.update {uiState->
                    uiState.copy(
                        labels = it
                    )
                }
                // One list is shared by all count collectors started for this emission, and
                // entries are only appended, never replaced: if label 3's cross-refs emit 2 rows
                // and then 3, the list holds both (3, 2) and (3, 3).
                val labelInfos = arrayListOf<LabelInfo>()

                // Count the events attached to each label
                labelCounts.cancelChildren()
                for (label in it) {
                    // Running in labelCounts ties these collectors to the cancelChildren call
                    // above, so the next label list stops the counts of this one.
                    viewModelScope.launch(labelCounts) {
                        repository.getEventLabelCrossRefOfLabel(label.labelID).collect{
                            labelInfos.add(
                                LabelInfo(
                                    labelID = label.labelID,
                                    numberOfEvents = it.size
                                )
                            )
                            // toList() gives each published state its own snapshot rather than the
                            // list that keeps growing.
                            _labelUIState.update { state -> state.copy(labelInfo = labelInfos.toList()) }
                        }
                    }
                }

                // This update runs right after the counters are launched, so labelInfo here is the
                // shared mutable list itself, not a copy.
                _labelUIState.update { currentUiState ->
                    currentUiState.copy(
                        labels = it,
                        labelInfo = labelInfos,
                        // the opened label as the new list holds it, so a rename reaches its pane
                        openedLabel = it.find { label -> label.labelID == currentUiState.openedLabel?.labelID } ?: currentUiState.openedLabel,
                        isDetailOnlyOpen = false
                    )
                }
            }
        }
        viewModelScope.launch {
            repository.getWidgetStyleTwos().collect{
                _widgetStyleTwos.value = it
                _eventUIState.update {uiState->
                    uiState.copy(
                        widgetStyleTwos = it
                    )
                }
            }
        }
    }

    private val _event = MutableStateFlow(
        Event(0, "", "Event Counter", 0, "", 0, "")
    )
    val event: StateFlow<Event> = _event.asStateFlow()

    /**
     * An ID not in the current list sets openedEvent to null, but the detail pane is still marked
     * open and collectors start for that ID.
     */
    fun setOpenedEvent(eventID: Int) {
        val openedEvent = _eventUIState.value.events.find {
            it.eventID == eventID
        }
        _eventUIState.update {
            it.copy(
                openedEvent = openedEvent,
                isDetailOnlyOpen = true
            )
        }
        // Each call starts new collectors and cancels those of the event opened before, so only
        // this event writes labelsOfEvent and widgetStyleTwo.
        openedEventCollectors.cancelChildren()
        viewModelScope.launch(openedEventCollectors) {
            repository.getLabelsOfEvent(eventID).collect{ labelsWithEvents ->
                val labelsOfEventTemp = ArrayList<Label>()
                // The list is cleared on every pass, so only the last element's labels survive:
                // with two entries the result is the second one's labels, and with none it stays
                // empty.
                labelsWithEvents.forEach{
                    labelsOfEventTemp.clear()
                    labelsOfEventTemp.addAll(it.labels)
                }

                _eventUIState.update {
                    it.copy(
                        labelsOfEvent = labelsOfEventTemp
                    )
                }
            }
        }
        viewModelScope.launch(openedEventCollectors) {
            repository.getWidgetStyleTwoByID(eventID).collect{
                _eventUIState.update {uiState ->
                    uiState.copy(
                        widgetStyleTwo = it
                    )
                }
            }
        }
    }

    /**
     * Reopens the first event; with no events none is opened.
     */
    fun closeEventDetailScreen(){
        _eventUIState.update {
            it.copy(
                openedEvent = _eventUIState.value.events.firstOrNull(),
                isDetailOnlyOpen = false
            )
        }
    }

    /**
     * Works like setOpenedEvent: an unknown ID gives a null openedLabel, and the one collector
     * started here replaces the one for the label opened before.
     */
    fun setOpenedLabel(labelID: Int) {
        val openedLabel = _labelUIState.value.labels.find {
            it.labelID == labelID
        }
        _labelUIState.update {
            it.copy(
                openedLabel = openedLabel,
                isDetailOnlyOpen = true
            )
        }
        openedLabelCollectors.cancelChildren()
        viewModelScope.launch(openedLabelCollectors) {
            repository.getEventsOfLabel(labelID).collect{ eventsWithLabels ->
                val eventsOfLabelTemp = ArrayList<Event>()
                // Same clearing as in setOpenedEvent: only the last element's events are kept.
                eventsWithLabels.forEach{
                    eventsOfLabelTemp.clear()
                    eventsOfLabelTemp.addAll(it.events)
                }

                _labelUIState.update {
                    it.copy(
                        eventsOfLabel = eventsOfLabelTemp
                    )
                }
            }
        }
    }

    /**
     * Same rule as closeEventDetailScreen: with no labels none is opened.
     */
    fun closeLabelDetailScreen(){
        _labelUIState.update {
            it.copy(
                openedLabel = _labelUIState.value.labels.firstOrNull(),
                isDetailOnlyOpen = false
            )
        }
    }

    /**
     * Returns the Job so a caller can cancel the collection. This and setEventsOfLabel share one
     * filter: starting either cancels the collection the other started.
     */
    fun getAllEvents(): Job = eventFilter.cancelChildren().let { viewModelScope.launch(eventFilter) {
        // Writes both _events and eventUIState.events, so calling this restores the full list
        // after setEventsOfLabel.
        repository.getEvents().collect {
            _events.value = it
            _eventUIState.update { currentUiState ->
                currentUiState.copy(events = it)
            }
        }
    } }

    /**
     * Only eventUIState.events gets the filtered list. The init collector also writes that field
     * whenever all events change, so such a change replaces the filtered list.
     */
    fun setEventsOfLabel(labelID: Int): Job = eventFilter.cancelChildren().let { viewModelScope.launch(eventFilter) {
        repository.getEventsOfLabel(labelID).collect { itList->
            val eventsOfTheLabel = ArrayList<Event>()
            itList.forEach {labelWithEvents ->
                eventsOfTheLabel.clear()
                eventsOfTheLabel.addAll(labelWithEvents.events)
            }
            _eventUIState.update {currentUiState ->
                currentUiState.copy(
                    events = eventsOfTheLabel
                )
            }
        }
    } }

    /**
     * Runs in plain viewModelScope, unlike setOpenedEvent, so nothing here cancels an earlier
     * call; each call adds one more collector writing labelsOfEvent until its Job is cancelled or
     * the ViewModel is cleared. The last-element rule of setOpenedEvent applies too.
     */
    fun getLabelsOfEvent(eventID: Int): Job = viewModelScope.launch {
        repository.getLabelsOfEvent(eventID).collect{ itList->
            val labelsOfTheEvent = ArrayList<Label>()
            itList.forEach {eventWithLabels ->
                labelsOfTheEvent.clear()
                labelsOfTheEvent.addAll(eventWithLabels.labels)
            }
            _eventUIState.update {currentUiState ->
                currentUiState.copy(
                    labelsOfEvent = labelsOfTheEvent
                )
            }
        }
    }

    /**
     * Same lifetime as getLabelsOfEvent: repeated calls leave several collectors writing
     * widgetStyleTwo, and the latest emission from any of them wins.
     */
    fun getWidgetStyleTwo(eventID: Int): Job = viewModelScope.launch {
        repository.getWidgetStyleTwoByID(eventID).collect{
            _eventUIState.update {currentUiState ->
                currentUiState.copy(
                    widgetStyleTwo = it
                )
            }
        }
    }

    /**
     * Each write returns the launched Job and changes no state here; the UI sees the result only
     * if one of the repository flows collected above emits it.
     */
    fun insertEvent(event: Event) = viewModelScope.launch {
        repository.insertEvent(event)
    }

    fun updateEvent(event: Event) = viewModelScope.launch {
        repository.updateEvent(event)
    }

    fun deleteEvent(event: Event) = viewModelScope.launch {
        repository.deleteEvent(event)
    }

    fun insertLabel(label: Label) = viewModelScope.launch {
        repository.insertLabel(label)
    }

    fun updateLabel(label: Label) = viewModelScope.launch {
        repository.updateLabel(label)
    }

    /**
     * Deleting a label changes labelUIState only through the init label collector, which also
     * keeps openedLabel as the old object when its ID is no longer in the list.
     */
    fun deleteLabel(label: Label) = viewModelScope.launch {
        repository.deleteLabel(label)
    }

    fun insertWidget(widget: WidgetEntity) = viewModelScope.launch {
        repository.insertWidget(widget)
    }

    fun insertWidgetStyle(widgetStyle: WidgetStyle) = viewModelScope.launch {
        repository.insertWidgetStyle(widgetStyle)
    }

    /**
     * Cross-ref changes would show through the per-label count collectors and the labels-of-event
     * or events-of-label collectors, if those repository flows emit them.
     */
    fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef) = viewModelScope.launch {
        repository.insertEventLabelCrossRef(crossRef)
    }

    fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef) = viewModelScope.launch {
        repository.deleteEventLabelCrossRef(crossRef)
    }

    /**
     * New rows reach widgetStyleTwos and eventUIState through the init collector of
     * getWidgetStyleTwos.
     */
    fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo) = viewModelScope.launch {
        repository.insertWidgetStyleTwo(widgetStyle)
    }
}
