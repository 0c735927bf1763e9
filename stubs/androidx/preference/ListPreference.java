// Stand-in for AndroidX's ListPreference.
package androidx.preference;

import android.content.Context;

import java.util.Arrays;

public class ListPreference extends Preference {
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context) {
        super(context);
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // The entry shown for the chosen value, or null when no value or no such value is chosen.
    public CharSequence getEntry() {
        int index = value == null || entryValues == null ? -1 : Arrays.asList(entryValues).indexOf(value);
        return index >= 0 && entries != null ? entries[index] : null;
    }
}
