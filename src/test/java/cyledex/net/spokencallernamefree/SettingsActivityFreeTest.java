/*
 * Starts the free build's settings activity through the manifest's launcher intent under
 * Robolectric, then checks the layout of its preference screen and what tapping its rows does. The
 * inherited keys in LOCKED must come first and in order, followed by one category whose last
 * child, get_full_version, is also the last row of the list. Each locked key must be disabled both
 * as a preference and as its drawn row, while get_full_version stays enabled and, when tapped,
 * starts a view intent for the store page. Every test calls launch for a fresh activity, and tap
 * uses position to find the row it clicks.
 */
package cyledex.net.spokencallernamefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityFreeTest {
	/**
	 * Inherited preference keys in the exact order they must open the screen; each is expected to
	 * be disabled in the free build.
	 */
	private static final String[] LOCKED = { "call_alert_speech", "call_repeat_times", "call_repeat_seconds",
			"sms_alert_speech", "sms_read", "suppress_speech_rotate" };

	/** Starts the activity that the launcher starts, from the manifest's launcher intent. */
	private SettingsActivityFree launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Takes the activity from the manifest instead of naming it, so the cast below fails if
		// the launcher entry points elsewhere.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the list view and its adapter exist before any
		// test reads them.
		return (SettingsActivityFree) Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * Matches by identity against the flattened adapter, which also holds category rows, and
	 * throws AssertionError when the preference has no row.
	 */
	private static int position(ListView list, Preference preference) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				return i;
			}
		}
		throw new AssertionError(preference.getKey() + " is not shown");
	}

	/** Taps the row of the given preference as a user would and returns that row. */
	private static View tap(PreferenceActivity activity, String key) {
		ListView list = activity.getListView();
		int at = position(list, activity.findPreference(key));
		// Builds the row the adapter would draw, so its enabled state follows the preference's.
		View row = list.getAdapter().getView(at, null, list);
		// Clicking through the list passes the position to PreferenceActivity's item-click
		// handling, which is the path a real tap takes.
		list.performItemClick(row, at, list.getAdapter().getItemId(at));
		return row;
	}

	@Test
	public void opensWithFullVersionCategoryAfterInheritedSettings() throws Exception {
		SettingsActivityFree activity = launch();
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < LOCKED.length; i++) {
			assertEquals(LOCKED[i], screen.getPreference(i).getKey());
		}
		// Exactly one top-level item follows the inherited ones: with six locked keys the screen
		// has seven children.
		assertEquals(LOCKED.length + 1, screen.getPreferenceCount());
		PreferenceCategory extra = (PreferenceCategory) screen.getPreference(LOCKED.length);
		assertEquals(activity.getString(R.string.buy_full_version_title), extra.getTitle());
		assertEquals("get_full_version", extra.getPreference(extra.getPreferenceCount() - 1).getKey());
		ListView list = activity.getListView();
		// The last adapter row sits at count - 1, so get_full_version must be drawn at the very
		// bottom.
		assertEquals(list.getAdapter().getCount() - 1, position(list, activity.findPreference("get_full_version")));
	}

	@Test
	public void fullVersionSettingsAreShownButLocked() throws Exception {
		SettingsActivityFree activity = launch();
		for (String key : LOCKED) {
			assertFalse(key, activity.findPreference(key).isEnabled());
			assertFalse(key, tap(activity, key).isEnabled());
		}
		assertTrue(tap(activity, "get_full_version").isEnabled());
	}

	@Test
	public void tappingGetFullVersionOpensTheStore() throws Exception {
		SettingsActivityFree activity = launch();
		tap(activity, "get_full_version");
		// Reads the intent the shadow recorded when the tap started an activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=cyledex.net.spokencallername", started.getDataString());
	}
}
