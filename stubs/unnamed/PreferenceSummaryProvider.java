// Stand-in for AndroidX's Preference.SummaryProvider.
package unnamed;

import androidx.preference.Preference;

public interface PreferenceSummaryProvider {
    CharSequence provideSummary(Preference preference);
}
