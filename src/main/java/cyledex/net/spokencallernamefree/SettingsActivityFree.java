/*
 * Extends the shared settings screen with extra preferences from extrapreferences, disables six
 * preferences, and makes the get_full_version entry open a market details page for another
 * package.
 */
package cyledex.net.spokencallernamefree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import cyledex.net.spokencallername.SettingsActivity;

public class SettingsActivityFree extends SettingsActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.extrapreferences);
		// Each key looked up here must exist in the loaded resources, since findPreference returns
		// null for an unknown key.
		Preference pref = findPreference("call_alert_speech");
		pref.setEnabled(false);
		findPreference("call_repeat_times").setEnabled(false);
		findPreference("call_repeat_seconds").setEnabled(false);
		findPreference("sms_alert_speech").setEnabled(false);
		findPreference("sms_read").setEnabled(false);
		findPreference("suppress_speech_rotate").setEnabled(false);
		
		pref=findPreference("get_full_version");
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=cyledex.net.spokencallername")));
				// Returning true marks the click as handled.
				return true;
			};
		
	});
		
	}

}
