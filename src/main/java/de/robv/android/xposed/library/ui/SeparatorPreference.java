/*
 * Draws a non-selectable horizontal bar in a preference list. It is a plain ImageView filled with
 * one colour, full width, with a fixed pixel height that can come from an unnamespaced height
 * attribute in XML.
 */
package de.robv.android.xposed.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

public class SeparatorPreference extends Preference {
    int color = Color.GRAY;
    int height = 7;

    public SeparatorPreference(Context context) {
        this(context, null);
    }

    public SeparatorPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public SeparatorPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Not selectable, so the bar takes no clicks or focus in the list.
        setSelectable(false);

        if (attrs != null) {
            height = attrs.getAttributeIntValue(null, "height", height);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        ImageView v = new ImageView(getContext());
        v.setBackgroundColor(color);
        // Height is in raw pixels, 7 by default, because LayoutParams take pixels.
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return v;
    }

    /**
     * Colour and height are read only in onCreateView, so these setters affect only views created
     * afterwards.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
