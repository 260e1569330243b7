/*
 * Shows a multi-choice dialog of all label names from the database and, on OK, hands the names the
 * user checked to the registered callback. Cancel does nothing, and the checked state lives only
 * in this dialog's lists, which are rebuilt each time onCreateDialog runs.
 */
package org.jalrovia.eventcounter.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.LabelData;

public class LabelPickerDialogFragment extends DialogFragment {
    private CharSequence[] labelsCharSequence;
    private List<LabelData> labelDataArrayList;
    /**
     * Indices of checked rows, boxed as Integer.
     */
    private ArrayList mSelectedItems;
    /**
     * Names of checked labels in the order the user checked them, not list order; this is the list
     * the callback receives.
     */
    private ArrayList<String> mSelectedLabelItems;
    private LabelPickerDialogFragmentCallback labelPickerDialogFragmentCallback;

    public interface LabelPickerDialogFragmentCallback {
        void add_selected_labels(ArrayList<String> mSelectedLabelItems);
    }

    public void setLabelPickerDialogFragmentCallback(LabelPickerDialogFragmentCallback labelPickerDialogFragmentCallback) {
        this.labelPickerDialogFragmentCallback = labelPickerDialogFragmentCallback;
    }

    public static LabelPickerDialogFragment newInstance() {
        return new LabelPickerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EventCounterDataSource eventCounterDataSource = new EventCounterDataSource(getActivity());
        eventCounterDataSource.open();
        labelDataArrayList = eventCounterDataSource.getAllLabelData();
        eventCounterDataSource.close();
        // Names keep the order getAllLabelData returns, so a row index which maps back to
        // labelDataArrayList.get(which).
        labelsCharSequence = new CharSequence[labelDataArrayList.size()];
        for (int i = 0; i < labelDataArrayList.size(); i++) {
            labelsCharSequence[i] = labelDataArrayList.get(i).getName();
        }
        mSelectedItems = new ArrayList();
        mSelectedLabelItems = new ArrayList<String>();

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Passing null as the checked array starts every row unchecked.
        builder.setTitle(R.string.pick_labels)
                .setMultiChoiceItems(labelsCharSequence, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                if (isChecked) {
                                    mSelectedItems.add(which);
                                    mSelectedLabelItems.add(labelDataArrayList.get(which).getName());
                                } else if (mSelectedItems.contains(which)) {
                                    // Integer.valueOf makes this remove(Object), which removes the
                                    // value which; a plain int would call remove(int) and drop the
                                    // element at that index instead.
                                    mSelectedItems.remove(Integer.valueOf(which));
                                    for (int i = 0; i < mSelectedLabelItems.size(); i++) {
                                        // Removes by name because mSelectedLabelItems is ordered
                                        // by when rows were checked, not by row index.
                                        if (mSelectedLabelItems.get(i).equals(labelDataArrayList.get(which).getName())) {
                                            mSelectedLabelItems.remove(i);
                                        }
                                    }
                                }
                            }
                        })
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // setLabelPickerDialogFragmentCallback must be called first, because the
                        // callback is used here without a null check; it receives this dialog's
                        // own list instance.
                        labelPickerDialogFragmentCallback.add_selected_labels(mSelectedLabelItems);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
