package org.jalrovia.eventcounter.dao;

/**
 * One row of the event-label table: its row id, an event uuid and a label name.
 */
public class EventLabelData {
    private long id;
    private String uuid;
    private String label;

    public EventLabelData(long id, String uuid, String label) {
        this.id = id;
        this.uuid = uuid;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLabel() {
        return label;
    }
}
