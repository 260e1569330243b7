/*
 * The title and the first colour travel in the arguments, so they survive the framework
 * re-creating the fragment through the empty constructor. The listener is only a field, so after
 * re-creation it is null until it is set again, and every call checks for that. The color field is
 * the working colour, and each slider rewrites one byte of it. The OK callback gets only the
 * fragment, so the caller must keep the last value it got from onColorChanged.
 */
package org.jalrovia.eventcounter.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with a red, a green and a blue slider under a swatch of the colour; the listener
 * hears every change as it happens, and the dialog's buttons.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    /**
     * Both button methods receive the fragment. onColorChanged gets the whole colour after every
     * slider move.
     */
    public interface ColorPickerDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);

        void onColorChanged(int color);
    }

    private ColorPickerDialogListener mListener;
    /**
     * Taken from the arguments again each time the dialog is built, so slider changes are not kept
     * across a rebuild.
     */
    private int color;

    /**
     * The framework needs this constructor to re-create the fragment, and it restores the
     * arguments on its own.
     */
    public ColorPickerDialogFragment() {
    }

    public ColorPickerDialogFragment(int titleResId, int initialColor) {
        Bundle args = new Bundle();
        args.putInt("titleResId", titleResId);
        args.putInt("color", initialColor);
        setArguments(args);
    }

    public void setOnColorPickerDialogListener(ColorPickerDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set, as the two-argument constructor does.
        color = getArguments().getInt("color");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(getActivity());
        swatch.setBackgroundColor(color);
        // Full width, and 120 pixels high.
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // each slider holds one channel, red at 16, green at 8 and blue at 0 bits
        for (final int shift : new int[]{16, 8, 0}) {
            SeekBar seekBar = new SeekBar(getActivity());
            seekBar.setMax(255);
            // For 0xFF336699 at shift 8: 0xFF3366 & 0xff gives 0x66, so the green slider starts at
            // 102.
            seekBar.setProgress((color >> shift) & 0xff);
            // The listener is attached after setProgress, so setting the start position reports no
            // change.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Setting green to 0x10 on 0xFF336699 first clears 0x66 to give 0xFF330099,
                    // then ORs in 0x1000 to give 0xFF331099. OR with Color.BLACK keeps the alpha
                    // fully opaque.
                    color = (color & ~(0xff << shift)) | (progress << shift) | Color.BLACK;
                    swatch.setBackgroundColor(color);
                    if (mListener != null) mListener.onColorChanged(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(seekBar);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("titleResId"))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is not passed here; it is only reported through
                        // onColorChanged.
                        if (mListener != null) mListener.onDialogPositiveClick(ColorPickerDialogFragment.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onDialogNegativeClick(ColorPickerDialogFragment.this);
                    }
                })
                .create();
    }
}
