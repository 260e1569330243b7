/*
 * Lets the user style the home-screen counter widget of one event while watching a live preview of
 * it. onCreateView opens the data source, loads the event and any saved style for the chosen
 * layout (falling back to fixed defaults), and draws the preview. The font slider and four color
 * buttons each change one shared field and redraw the preview through updateWidgetStyle. The
 * menu's save action runs apply, which updates or creates the stored style row and then broadcasts
 * an update intent. apply uses the data source that stays open from onCreateView until
 * onDestroyView, so saving only works while the view exists.
 */
package org.jalrovia.eventcounter.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.colorpicker.ColorPickerDialog;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.WidgetStyleData;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class WidgetStyleSettingFragment extends SherlockFragment {
	
	static String TAG = WidgetStyleSettingFragment.class.getSimpleName();
	
	View rootView;
	LayoutInflater inflater;
	SeekBar mSeekBar;
	/**
	 * Current editor values for the font size and the four text colors; the slider, the color
	 * dialogs, the preview and apply all read and write these same fields.
	 */
	int fontSize;
	int fontColor;
	int nameColor;
	int dayColor;
	int hourColor;
	int minuteColor;
	
	/**
	 * Picks the preview: 1 is the large widget (320 by 95 dp), 2 the small one (160 by 95 dp).
	 */
	private int layoutID;
	private String eventUUID;
	/**
	 * Saved style row for this event and layout, or null when none is stored yet; apply uses it to
	 * choose between updating and creating.
	 */
	private WidgetStyleData widgetStyleData;
	private Calendar eventCalendar;
	private TimeZone eventTimeZone;
	String event_title;

	private String event_uuid;
	private ArrayList<WidgetStyleData> widgetStyleDataArrayList;
	private EventCounterDataSource eventCounterDataSource;
	ColorPickerDialog mDialog;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_widget_style_setting_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			break;
		case R.id.cab:
			apply();
			// The style is saved for any layoutID, but a toast is shown only for 1 and 2.
			if (layoutID == 1) {
				Toast.makeText(
						getActivity(),
						getString(R.string.string_large_widget) + " -- "
								+ getString(R.string.string_has_saved),
						Toast.LENGTH_SHORT).show();
			}
			else if (layoutID == 2)
			{
				Toast.makeText(
						getActivity(),
						getString(R.string.string_small_widget) + " -- "
								+ getString(R.string.string_has_saved),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// The superclass result is returned whichever case ran, including after finishing the
		// activity.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the fragment's onCreateOptionsMenu is not called and the save action never
		// appears.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	static WidgetStyleSettingFragment newInstance(int num) {
		WidgetStyleSettingFragment f = new WidgetStyleSettingFragment();
		Bundle args = new Bundle();
		// Stored under the same key onCreateView reads back as layoutID.
		args.putInt("layoutID", num);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// Bundle.getInt gives 0 when the key is absent, which falls to the default case below and
		// previews the large layout.
		layoutID = bundle.getInt("layoutID");
		eventUUID = bundle.getString("uuid");
	
		eventCounterDataSource = new EventCounterDataSource(getSherlockActivity());
        // The source must be open before the two queries below, and it is closed in onDestroyView.
        eventCounterDataSource.open();
        EventData eventData = eventCounterDataSource.getEventData(eventUUID);
        event_uuid = eventData.getUuid();
        event_title = eventData.getName();
        eventTimeZone = TimeZone.getTimeZone(eventData.getTimeZone());
        // The event moment is built from its stored time zone and date; updateWidgetStyle compares
        // it with the current time to fill the counter.
        eventCalendar = CountTimeUtils.getTimeZoneCalendar(eventTimeZone, eventData.getDate());
        
        // Null when no style has been saved for this event and layout pair, which sends the editor
        // to the defaults below.
        widgetStyleData = eventCounterDataSource.getWidgetStyleData(eventUUID, layoutID);

		if( widgetStyleData != null)
		{
			fontSize = widgetStyleData.getFontSize();
			nameColor = widgetStyleData.getNameColor();
			dayColor = widgetStyleData.getDayColor();
			hourColor = widgetStyleData.getHourColor();
			minuteColor = widgetStyleData.getMinuteColor();
		}
		else
		{
			// Defaults are 18 for the font, opaque white for the title and days, opaque green for
			// hours, and opaque cyan for minutes.
			fontSize = 18;
	        fontColor = 0xffffffff;
	        nameColor = 0xffffffff;
	        dayColor = 0xffffffff;
	        hourColor = 0xff00ff00;
	        minuteColor = 0xff00ffff;
		}
        
		// Must be set before the first updateWidgetStyle call, which inflates the widget layout
		// through this field.
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.widget_style_setting_main, container,false);

		// Any other ID previews the large layout. However, updateWidgetStyle then leaves the
		// container unsized, and the slider and color callbacks ignore that ID.
		switch(layoutID)
		{
			case 1:
		        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
		        break;
			case 2:
				updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
				break;
			default:
				updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
		}
		
		mSeekBar = (SeekBar) rootView.findViewById(R.id.seek);
		// Inverse of the slider mapping below, using integer division: the default size 18 gives
		// progress (18-14)/2 = 2.
		mSeekBar.setProgress((fontSize-14)/2);
        // The listener is attached after setProgress, so placing the slider at its start position
        // neither rewrites fontSize nor redraws the preview.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Each slider step adds 2 to the size, so only even sizes occur: progress 0 gives
				// 14, progress 3 gives 20.
				fontSize = progress*2+14;
				// Unlike onCreateView, layout IDs other than 1 and 2 leave the preview as it was.
				switch(layoutID)
				{
					case 1:
				        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
				        break;
					case 2:
						updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
						break;
				}
			}
		});
        
        Button titleColorPickerButton = (Button) rootView.findViewById(R.id.button1);
        titleColorPickerButton.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	// The dialog opens on the current title color. The title text uses nameColor, which
        	// apply stores as the name color.
        	final ColorPickerDialogFragment titleDialog = new ColorPickerDialogFragment(R.string.title_color_picker,nameColor);
            titleDialog.setOnColorPickerDialogListener(
                new ColorPickerDialogFragment.ColorPickerDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
                    	
                    }

                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {
       
                    }
                    @Override
                    public void onColorChanged(int color) {
                    	// The field changes as soon as the dialog reports a color; the positive
                    	// and negative callbacks do nothing, and nothing is stored until the save
                    	// action runs apply.
                    	nameColor = color;
						switch(layoutID)
						{
							case 1:
						        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
						        break;
							case 2:
								updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
								break;
						}
                    }
                });
            // Shown through the child fragment manager so the dialog belongs to this fragment; all
            // four buttons use the same tag.
            titleDialog.show(getChildFragmentManager(), "ColorPickerDialogFragment");
            }
        });
        
        Button dayColorPickerButton = (Button) rootView.findViewById(R.id.button2);
        dayColorPickerButton.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	// Opens on the current day color; the three remaining buttons repeat the title
        	// button's flow for their own field.
        	final ColorPickerDialogFragment dayDialog = new ColorPickerDialogFragment(R.string.day_color_picker,dayColor);
        	dayDialog.setOnColorPickerDialogListener(
                new ColorPickerDialogFragment.ColorPickerDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
                    	
                    }
                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {
                    	
                    }
                    @Override
                    public void onColorChanged(int color) {
                    	dayColor = color;
						switch(layoutID)
						{
							case 1:
						        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
						        break;
							case 2:
								updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
								break;
						}
                    }
                });

            	dayDialog.show(getChildFragmentManager(), "ColorPickerDialogFragment");
            }
        });
        
        Button hourColorPickerButton = (Button) rootView.findViewById(R.id.button3);
        hourColorPickerButton.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
	        final ColorPickerDialogFragment hourDialog = new ColorPickerDialogFragment(R.string.hour_color_picker,hourColor);
	        hourDialog.setOnColorPickerDialogListener(
                new ColorPickerDialogFragment.ColorPickerDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
               
                    }

                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {
                    
                    }
                    @Override
                    public void onColorChanged(int color) {
                    	hourColor = color;
						switch(layoutID)
						{
							case 1:
						        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
						        break;
							case 2:
								updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
								break;
						}
                    }
                });

            	hourDialog.show(getChildFragmentManager(), "ColorPickerDialogFragment");
            }
        });
        
        Button minuteColorPickerButton = (Button) rootView.findViewById(R.id.button4);
        minuteColorPickerButton.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	
        	final ColorPickerDialogFragment minuteDialog = new ColorPickerDialogFragment(R.string.minute_color_picker,minuteColor);
            minuteDialog.setOnColorPickerDialogListener(
                new ColorPickerDialogFragment.ColorPickerDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog) {
         
                    }

                    @Override
                    public void onDialogNegativeClick(DialogFragment dialog) {
                    
                    }
                    @Override
                    public void onColorChanged(int color) {
                    	minuteColor = color;
						switch(layoutID)
						{
							case 1:
						        updateWidgetStyle(R.id.layout_widget_style, R.layout.large_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
						        break;
							case 2:
								updateWidgetStyle(R.id.layout_widget_style, R.layout.small_widget, fontSize, nameColor, dayColor, hourColor, minuteColor);
								break;
						}
                    }
                });
            minuteDialog.show(getChildFragmentManager(), "ColorPickerDialogFragment");

            }
        });


		return rootView;
	}

	@Override
	public void onDestroyView() {
		// onCreateView opens a new data source each time the view is made.
		eventCounterDataSource.close();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void updateWidgetStyle(int mainlayout, int layoutid, int fontsize, int locTitleColor, int locDayColor, int locHourColor, int locMinuteColor)
	{
		// The preview container; its children are replaced on every call, so repeated redraws
		// never stack up copies.
		LinearLayout ll = (LinearLayout)rootView.findViewById(mainlayout);
		ll.removeAllViews();
        // The container's existing params are edited in place, which assumes its parent lays it
        // out as a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		
		// Sizing follows the layoutID field rather than the layoutid parameter; callers always
		// pass the resource that matches the field.
		switch(layoutID)
		{
			case 1:
		        // Converts dp to pixels with rounding: at density 2.0 the height is (int)(190 +
		        // 0.5) = 190 and the large width 640.
		        lp.height = (int) (95 * scale + 0.5f);
		        lp.width = (int) (320 * scale + 0.5f);
		        ll.setLayoutParams(lp);
		        break;
			case 2:
				lp.height = (int) (95 * scale + 0.5f);
		        lp.width = (int) (160 * scale + 0.5f);
		        ll.setLayoutParams(lp);
				break;
		}
        
		// Inflating with a null parent drops the root's XML layout params, so the inner layout is set to
		// fill the container below.
		View widgetView = inflater.inflate(layoutid, null);
		LinearLayout ll1 = (LinearLayout) widgetView.findViewById(R.id.linearLayout1);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        ll1.setLayoutParams(llp1);
        
        TextView titleText = (TextView) widgetView.findViewById(R.id.widget_title);
        TextView afterText = (TextView) widgetView.findViewById(R.id.widget_status_after);
        TextView leftText = (TextView) widgetView.findViewById(R.id.widget_status_left);
        TextView dayText = (TextView) widgetView.findViewById(R.id.widget_day);
        TextView hourText = (TextView) widgetView.findViewById(R.id.widget_hour);
        TextView minuteText = (TextView) widgetView.findViewById(R.id.widget_minute);
        
        // The current moment; Calendar time in millis is zone-independent, so it can be compared
        // directly with the event calendar.
        Calendar localCalendar = GregorianCalendar.getInstance();
        Long diff;
        // A future event shows the remaining time with the "left" label in blue; otherwise the
        // time since the event shows with the "after" label in red.
        if (eventCalendar.getTimeInMillis() > localCalendar.getTimeInMillis()) {
            Long diff_time = -(localCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis());
            // The extra 60 seconds makes the minute count round up: 90 seconds left becomes 150,
            // shown as 2 minutes rather than 1.
            diff = diff_time / 1000 + 60;
            afterText.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setTextColor(Color.BLUE);
        }
        else {
            // Elapsed time since the event, never negative on this branch because the event is at
            // or before now.
            Long diff_time = localCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis();
            diff = diff_time / 1000;
            afterText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            afterText.setTextColor(Color.RED);
        }

        // Splits seconds into whole days plus leftover hours and minutes: 93784 seconds gives 1
        // day, 26 % 24 = 2 hours and 1563 % 60 = 3 minutes.
        int minutes = (int) (diff / 60 % 60);
        int hours = (int) ((diff / 3600) % 24);
        int days = (int) (diff / 86400);
        
        titleText.setText(event_title);
        // Days are shown without padding and may run to any number of digits; hours and minutes
        // are always two digits.
        dayText.setText(Integer.toString(days));
        hourText.setText(pad(hours));
        minuteText.setText(pad(minutes));
        
		// TextView.setTextSize(float) takes scaled pixels, so the preview size also follows the
		// user's system font scale.
		titleText.setTextSize(fontsize);
		dayText.setTextSize(fontsize);
		hourText.setTextSize(fontsize);
		minuteText.setTextSize(fontsize);
		
		titleText.setTextColor(locTitleColor);
		dayText.setTextColor(locDayColor);
		hourText.setTextColor(locHourColor);
		minuteText.setTextColor(locMinuteColor);
		
        // The preview is only attached after every text and color is set.
        ll.addView(widgetView);
        
	}
	
	/**
	 * Pads a single digit with a leading zero: 7 becomes "07", while 12 stays "12".
	 */
	private static String pad(long c) {
        return (c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c));
    }

	private void apply() {
		// An existing row is changed in place and updated; otherwise a new row is created for this
		// event and layout.
		if(widgetStyleData!=null)
		{
			// The row keeps the UUID read from the fragment arguments, which is also the key it
			// was loaded with.
			widgetStyleData.setUUID(eventUUID);
			widgetStyleData.setFontSize(fontSize);
			widgetStyleData.setNameColor(nameColor);
        	widgetStyleData.setDayColor(dayColor);
        	widgetStyleData.setHourColor(hourColor);
        	widgetStyleData.setMinuteColor(minuteColor);
        	eventCounterDataSource.updateWidgetStyleData(widgetStyleData);
		}
		else
		{
        	// The layout ID is passed only here; the update branch keeps the layout the row was
        	// loaded with.
        	WidgetStyleData newWidgetStyleData = new WidgetStyleData(eventUUID, layoutID, fontSize, nameColor, dayColor, hourColor, minuteColor);
			eventCounterDataSource.createWidgetStyleData(newWidgetStyleData);
			// the stored row, so that a second save updates it instead of adding another
			widgetStyleData = eventCounterDataSource.getWidgetStyleData(eventUUID, layoutID);
		}
		// Broadcast with this action string after every save so that receivers registered for it
		// can redraw the widgets with the new style.
		Intent widgetUpdate = new Intent("EVENT_COUNTER_WIDGET_UPDATE");
        getActivity().sendBroadcast(widgetUpdate);
	}
}
