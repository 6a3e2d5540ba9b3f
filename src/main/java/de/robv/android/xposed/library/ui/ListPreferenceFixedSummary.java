/*
 * A ListPreference whose setValue also calls notifyChanged, so any shown view of the preference,
 * such as a summary built from the value, is rebuilt at once.
 */
package de.robv.android.xposed.library.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListPreferenceFixedSummary extends ListPreference {
    public ListPreferenceFixedSummary(Context context) {
        super(context);
    }

    public ListPreferenceFixedSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        notifyChanged();
    }
}
