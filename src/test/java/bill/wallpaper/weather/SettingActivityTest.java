/*
 * Checks the settings screen under Robolectric. Each test seeds the default shared preferences and
 * opens the activity with setupActivity. It then drives the seek bars, checkbox, picker dialogs
 * and store rows, and reads back both the views and the stored keys. Picker dialogs come from
 * ShadowAlertDialog.getLatestAlertDialog and started intents from the activity's shadow, so each
 * check depends on the click just before it. Writes use commit so the values are stored before the
 * activity reads them.
 */
package bill.wallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen's jobs, opened as the wallpaper picker's Settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * The application's default preferences, the store the tests expect the activity to read and
	 * write; Robolectric gives each test a fresh application, so each test starts with no keys.
	 */
	private final SharedPreferences sp =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * setupActivity drives the activity through creation and resume, so its views are already
	 * filled from the preferences when this returns.
	 */
	private static SettingActivity open() {
		return Robolectric.setupActivity(SettingActivity.class);
	}

	/**
	 * The preview's colour is read from its background, so the preview must have a ColorDrawable
	 * background or the cast fails.
	 */
	private static int preview(SettingActivity a) {
		return ((ColorDrawable) a.previewIV.getBackground()).getColor();
	}

	private static String label(SettingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tintBarsShowAndStoreTheColour() {
		// Stored before the activity opens, so the bars must show these values rather than the
		// defaults checked in neverStoredKeysShowTheDefaults.
		sp.edit().putInt("red", 10).putInt("green", 20).putInt("blue", 30).commit();
		SettingActivity a = open();
		assertEquals(10, a.redBar.getProgress());
		assertEquals(20, a.greenBar.getProgress());
		assertEquals(30, a.blueBar.getProgress());
		assertEquals(Color.rgb(10, 20, 30), preview(a));

		// Moving one bar repaints the preview with all three channels, so green becomes 200 while
		// red stays 10 and blue 30, and the new green value must be stored.
		a.greenBar.setProgress(200);
		assertEquals(Color.rgb(10, 200, 30), preview(a));
		assertEquals(10, sp.getInt("red", 0));
		assertEquals(200, sp.getInt("green", 0));
		assertEquals(30, sp.getInt("blue", 0));
	}

	@Test
	public void touchEffectCheckboxShowsAndStoresTheSetting() {
		// Stored as false first so that a single click has to flip the checkbox to true.
		sp.edit().putBoolean("touch_effect", false).commit();
		SettingActivity a = open();
		assertFalse(a.touchEffectCHK.isChecked());
		a.touchEffectCHK.performClick();
		assertTrue(sp.getBoolean("touch_effect", false));
	}

	@Test
	public void pickersStoreTheIndexAndRefreshTheirLabel() {
		SettingActivity a = open();
		// Each row holds the button id, the preference key, the label view id, the list index to
		// pick and the label expected afterwards; for example, picking index 3 in the background
		// picker must store 3 under "bg" and show "bg4".
		Object[][] pickers = {
				{ R.id.bg_select, "bg", R.id.bg_cur, 3, "bg4" },
				{ R.id.foreground_select, "fg", R.id.foreground_cur, 5, "fozu" },
				{ R.id.round_select, "round", R.id.round_cur, 1, "round2" },
				{ R.id.fall_select, "falltype", R.id.fall, 7, "bobble" } };
		for (Object[] p : pickers) {
			int which = (Integer) p[3];
			a.findViewById((Integer) p[0]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The row index is passed as both position and id; no view is needed for the click to
			// reach the dialog's item listener.
			dialog.getListView().performItemClick(null, which, which);
			assertEquals(which, sp.getInt((String) p[1], -1));
			assertEquals(p[4], label(a, (Integer) p[2]));
			// The dialog must close itself after a pick, or the next row would find this one still
			// showing.
			assertFalse(dialog.isShowing());
		}
	}

	private static String opened(SettingActivity a) {
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started after the previous call.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static boolean treeClick(SettingActivity a, String key) {
		Preference preference = new Preference(a);
		preference.setKey(key);
		// Calls the preference-click handler directly with no screen and a bare Preference that
		// carries only the key, and returns whatever the handler answers.
		return a.onPreferenceTreeClick(null, preference);
	}

	@Test
	public void storeRowsOpenTheirPages() {
		SettingActivity a = open();
		String details = "http://play.google.com/store/apps/details?id=com.example.wallpaper.";
		Object[][] rows = {
				{ R.id.more_wallpaper_one, details + "flower" },
				{ R.id.more_wallpaper_two, details + "x_mas" },
				{ R.id.more_wallpaper_three, details + "skating" },
				{ R.id.more_wallpaper_four, details + "yesu" },
				{ R.id.more_wallpaper_five, details + "christmas_tree" },
				{ R.id.rate, details + "weather" },
				{ R.id.more_wallpaper, "http://play.google.com/store/search?q=pub:Example Dev" } };
		for (Object[] row : rows) {
			a.findViewById((Integer) row[0]).performClick();
			assertEquals(row[1], opened(a));
		}

		// Through the preference path, "more_wallpaper" opens a different search than the row
		// button of the same name.
		assertTrue(treeClick(a, "more_wallpaper"));
		assertEquals("http://play.google.com/store/search?q=pub:wallpaper dev", opened(a));
		assertTrue(treeClick(a, "FIVE_STAR"));
		assertEquals(details + "deity", opened(a));
		// "more_app" is reported as handled and "rate" as not handled; the null check below proves
		// that neither of them started an activity.
		assertTrue(treeClick(a, "more_app"));
		assertFalse(treeClick(a, "rate"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void bannerIsAddedAndTheScreenStaysUsable() {
		SettingActivity a = open();
		LinearLayout ads = a.findViewById(R.id.ad_layout);
		// Exactly one banner must be added, holding the ad unit id from the string resources; the
		// stub banner never loads an ad, so the screen has to stay open and usable.
		assertEquals(1, ads.getChildCount());
		assertEquals(a.getString(R.string.ad_unit_id), ((AdView) ads.getChildAt(0)).getAdUnitId());
		assertFalse(a.isFinishing());
		a.touchEffectCHK.performClick();
		// The default is passed as true, so reading false proves that the click stored false.
		assertFalse(sp.getBoolean("touch_effect", true));
	}

	@Test
	public void neverStoredKeysShowTheDefaults() {
		SettingActivity a = open();
		// With no keys stored, the tint defaults to (250, 250, 224) and each picker label shows
		// its first entry, or "none" for the fall type.
		assertEquals(Color.rgb(250, 250, 224), preview(a));
		assertEquals(224, a.blueBar.getProgress());
		assertTrue(a.touchEffectCHK.isChecked());
		assertEquals("bg1", label(a, R.id.bg_cur));
		assertEquals("Mammon1", label(a, R.id.foreground_cur));
		assertEquals("round1", label(a, R.id.round_cur));
		assertEquals("none", label(a, R.id.fall));
	}

	@Test
	public void listenerRefreshesOnlyTheLabelOfItsKey() {
		SettingActivity a = open();
		// A separate preferences file is passed to the listener; it holds values that differ from
		// the defaults, so any label the listener refreshes changes visibly.
		SharedPreferences other = a.getSharedPreferences("other", 0);
		other.edit().putInt("bg", 2).putInt("fg", 2).putInt("round", 1).putInt("falltype", 2).commit();
		// None of these keys is one of the picker keys checked here, so every label must keep its
		// default.
		for (String key : new String[] { "fall_type", "anim_type", "snowman_key", "red" })
			a.onSharedPreferenceChanged(other, key);
		assertEquals("bg1", label(a, R.id.bg_cur));
		assertEquals("Mammon1", label(a, R.id.foreground_cur));
		assertEquals("round1", label(a, R.id.round_cur));
		assertEquals("none", label(a, R.id.fall));

		// "FG" refreshes only the foreground label, taking fg = 2 from the passed preferences to
		// show "Mammon3", while the background label stays "bg1" even though that file holds bg =
		// 2.
		a.onSharedPreferenceChanged(other, "FG");
		assertEquals("Mammon3", label(a, R.id.foreground_cur));
		assertEquals("bg1", label(a, R.id.bg_cur));
	}
}
