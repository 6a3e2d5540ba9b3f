/*
 * Shows a preference as one bare TextView instead of the standard row, with padding, text size and
 * bold or italic style taken from unnamespaced XML attributes. getTextView builds the view lazily
 * and caches it, so callers such as SettingsFragment can style it, for example set its colour,
 * before or after the list shows it. onCreateView returns that same cached view. It rebuilds the
 * view only when an earlier list still holds it as a child, and then carries the old text colours
 * over.
 */
package de.robv.android.xposed.library.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewPreference extends Preference {
    private TextView textView = null;
    private int padding = 7;
    private int textSize = -1;
    private boolean bold = false;
    private boolean italic = false;

    public TextViewPreference(Context context) {
        this(context, null);
    }

    public TextViewPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public TextViewPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            textSize = attrs.getAttributeIntValue(null, "textSize", textSize);
            padding = attrs.getAttributeIntValue(null, "padding", padding);
            bold = attrs.getAttributeBooleanValue(null, "bold", bold);
            italic = attrs.getAttributeBooleanValue(null, "italic", italic);
        }
    }

    public TextView getTextView() {
        // The view is built once and reused. onCreateView hands it back while no earlier list holds it.
        if (textView == null) {
            textView = new TextView(getContext());
            // The title id lets Preference's own binding write the title text into this view.
            textView.setId(android.R.id.title);
            textView.setPadding(padding, padding, padding, padding);
            // The default of -1, or 0, keeps the TextView's own size; a positive value is taken as
            // scaled pixels.
            if (textSize > 0) {
                textView.setTextSize(textSize);
            }
            if (bold && italic) {
                textView.setTypeface(null, Typeface.BOLD_ITALIC);
            } else if (bold) {
                textView.setTypeface(null, Typeface.BOLD);
            } else if (italic) {
                textView.setTypeface(null, Typeface.ITALIC);
            }
        }

        return textView;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // A view still held by an earlier list can't join another: build a new one with its colour.
        if (textView != null && textView.getParent() != null) {
            ColorStateList colors = textView.getTextColors();
            textView = null;
            getTextView().setTextColor(colors);
        }
        return getTextView();
    }
}
