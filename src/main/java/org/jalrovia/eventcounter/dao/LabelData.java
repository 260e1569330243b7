package org.jalrovia.eventcounter.dao;

import java.util.ArrayList;

/**
 * A label: its name and the uuids of its events. Labels read from the label table carry an empty
 * event list.
 */
public class LabelData {
    private String name;
    private ArrayList<String> eventList;

    public LabelData(String name, ArrayList<String> eventList) {
        this.name = name;
        this.eventList = eventList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getEventList() {
        return eventList;
    }
}
