/*
 * The list adapter holds only label names. It is filled after the activity is created and refilled
 * after every saved dialog. Each read or write opens its own EventCounterDataSource and closes it
 * afterwards. A tap passes the row's name to the shared dialog, and a rename finds the label by
 * that old name. Only a new label sends the broadcast; a rename sends none.
 */
package org.jalrovia.eventcounter.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.LabelData;

/**
 * The labels: the menu's item makes a new one, a tap on one renames it. A new label is announced
 * with the "EVENT_COUNTER_WIDGET_UPDATE" broadcast and its "labelUpdate" extra, which gives it a
 * page on the events screen.
 */
public class LabelsFragment extends SherlockListFragment {
    /**
     * The only item this fragment adds, so onOptionsItemSelected passes any other id to super.
     */
    private static final int MENU_NEW_LABEL = 1;
    /**
     * Positions in the adapter match the rows, so onListItemClick can get a label's name from its
     * position.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the new-label item never shows.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made here, once the activity exists. It starts empty and is filled by updateLabels.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        setListAdapter(adapter);
        updateLabels();
    }

    /**
     * Rebuilds the list from the data source, so renamed labels show their new names.
     */
    private void updateLabels() {
        EventCounterDataSource eventCounterDataSource = new EventCounterDataSource(getActivity());
        eventCounterDataSource.open();
        // Cleared first so that a reload does not add the names a second time.
        adapter.clear();
        for (LabelData labelData : eventCounterDataSource.getAllLabelData()) {
            adapter.add(labelData.getName());
        }
        eventCounterDataSource.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the same text as the new-label dialog title. It sits in the action bar if there is
        // room, otherwise in the overflow menu.
        menu.add(Menu.NONE, MENU_NEW_LABEL, Menu.NONE, R.string.dialog_new_label)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NEW_LABEL) {
            // null tells the dialog to make a new label.
            showLabelDialog(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The tapped label's current name, which becomes the key for the rename.
        showLabelDialog(adapter.getItem(position));
    }

    /**
     * Asks for a label's name: a new label when label is null, else the new name of label. An
     * empty name changes nothing.
     */
    private void showLabelDialog(final String label) {
        final EditText editText = new EditText(getActivity());
        // For a new label the text is null, which leaves the field empty.
        editText.setText(label);
        new AlertDialog.Builder(getActivity())
                .setTitle(label == null ? R.string.dialog_new_label : R.string.dialog_edit_label)
                .setView(editText)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "  Work " becomes "Work", and a name of only spaces becomes empty.
                        String name = editText.getText().toString().trim();
                        // Nothing is saved, but the dialog still closes, as AlertDialog buttons
                        // do.
                        if (name.length() == 0) return;
                        EventCounterDataSource eventCounterDataSource = new EventCounterDataSource(getActivity());
                        eventCounterDataSource.open();
                        if (label == null) {
                            eventCounterDataSource.createLabelData(name);
                            // The extra carries the trimmed name that was just stored.
                            getActivity().sendBroadcast(new Intent("EVENT_COUNTER_WIDGET_UPDATE").putExtra("labelUpdate", name));
                        } else {
                            // The label is found by its old name and given the new one.
                            eventCounterDataSource.updateLabelData(label, name);
                        }
                        eventCounterDataSource.close();
                        // Reloads after the data source is closed, so the list shows the saved
                        // change.
                        updateLabels();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .show();
    }
}
