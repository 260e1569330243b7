/*
 * Builds a compound button from XML: it reads a text string and a drawable from the view's custom
 * attributes, inflates a layout holding an image view and a text view into itself, and fills those
 * two children with the values.
 */
package org.jalrovia.eventcounter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jalrovia.android.apps.eventcounterwidget.R;

public class ImageTextButton extends RelativeLayout
{
	public ImageTextButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ImageTextButton, 0, 0);
		
		String text = typedArray.getString(R.styleable.ImageTextButton_text);
		Drawable image = typedArray.getDrawable(R.styleable.ImageTextButton_image);
		
		// Both values are already pulled out, so releasing the typed array here is fine.
		typedArray.recycle();
		
		setGravity(Gravity.CENTER_VERTICAL);
		
		// With attachToRoot true, inflate returns this layout, so the lookups below search its new
		// children.
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
			inflate(R.layout.image_text_button, this, true);
		ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
		// A missing image attribute yields null, leaving the image empty.
		imageView.setImageDrawable(image);
		
		TextView textView = (TextView) view.findViewById(R.id.text_view);
		textView.setText(text);
	}
}
