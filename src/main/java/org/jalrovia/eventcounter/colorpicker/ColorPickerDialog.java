package org.jalrovia.eventcounter.colorpicker;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older colour picker dialog; WidgetStyleSettingFragment only keeps a field of this type, and
 * its pickers are ColorPickerDialogFragment.
 */
public class ColorPickerDialog extends AlertDialog {

    public ColorPickerDialog(Context context) {
        super(context);
    }
}
