/*
 * Exercises MainActivity from start to finish: drawer navigation, the add-on bar, a settings round
 * trip, refresh and exit, alarm scheduling and the crash reporter. Each test first seeds state
 * through saved FeedItem channels, a stored rock Addon or the coversong_prefs preferences. It then
 * starts the activity and reads back started Intents, toasts, preferences, analytics hits or the
 * first row of the first tab. firstRow and rowTitle go through Start.firstTabList, so the tests
 * wait on them until the home list is filled. AlarmReceiver and AnalyticsExceptionParser are also
 * called directly, without an activity.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdalio.coversong.activities.SettingActivity;
import com.galdalio.coversong.database.FeedStore;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.fragments.MainTabsFragment;
import com.galdalio.coversong.lib.AlarmReceiver;
import com.galdalio.coversong.lib.AnalyticsExceptionParser;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.MenuItem2;
import com.galdalio.coversong.lib.addon.Addon;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void everyDrawerItemReachesItsScreen() {
        // Two pop channels are stored, one followed and one not. Only the followed one, pop-anna,
        // appears as a drawer entry in the expected string below.
        channel("pop-anna", "true");
        channel("pop-ben", "false");
        // The installed rock add-on adds a "rock" drawer entry. Clicking it leaves last_viewed_cat
        // and the toolbar title on rock at the end.
        rockAddon();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < home.drawerItems.size(); i++) {
            // Resetting for each item makes the toast check below report only what this click
            // showed.
            ShadowToast.reset();
            // A null view with the position as id stands for a tap. idle then runs whatever the
            // click posted to the main looper, so any started activity is recorded.
            home.drawerList.performItemClick(null, i, i);
            idle();
            // Both reads remove the next started Intent. Plain starts also appear in the
            // for-result queue, with requestCode -1, so r is read only when next is not null.
            IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
            Intent next = shadowOf(home).getNextStartedActivity();
            got.append(((MenuItem2) home.drawerItems.get(i)).getKey()).append('=');
            if (next != null) {
                // Everything up to the last dot is stripped, so ".activities.VideoListActivity"
                // becomes "VideoListActivity".
                got.append(next.getComponent().getShortClassName().replaceAll(".*\\.", ""))
                        .append(' ').append(next.getStringExtra("type")).append(' ')
                        .append(r.requestCode);
            }
            got.append(ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast()).append(';');
        }
        // Each entry is key=screen, then the type extra and request code, then any toast, ending
        // in a semicolon. Entries with an empty key start nothing and show no toast.
        assertEquals("=;favourite=VideoListActivity fav -1;watch_later=VideoListActivity watch_later -1;"
                + "history=VideoListActivity history -1;channel_list=ChannelListActivity database -1;"
                + "manage_addons=AddOnActivity null 68;moreapps=AppListActivity null -1;"
                + "setting=SettingActivity null 77;aboutus=AboutUsActivity null 33;"
                + "invite=Please install Facebook App to invite friends;=;rock=;=;=;"
                + "pop-anna=VideoListActivity feed -1;=;", got.toString());
        // Clicking the rock entry switched the home category, and none of the later entries
        // changed it again.
        assertEquals("rock", pref("last_viewed_cat"));
        assertEquals("Rock Covers", home.toolbar.getTitle().toString());
        // The home list reloads in the background, so the test waits until its first row belongs
        // to rock.
        waitFor(() -> firstRow() != null && "rock".equals(firstRow().getCategoryShortcode()));
    }

    @Test
    public void addOnBarSwitchesCategoryAndOpensAddOns() {
        Addon rock = rockAddon();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bar = (LinearLayout) home.findViewById(R.id.addon_list);
        // Only the one add-on stored above gets a button in the bar.
        assertEquals(1, bar.getChildCount());
        bar.getChildAt(0).performClick();
        assertEquals("rock", pref("last_viewed_cat"));
        assertEquals("Rock Covers", home.toolbar.getTitle().toString());
        waitFor(() -> firstRow() != null && "rock".equals(firstRow().getCategoryShortcode()));
        // Switching through the bar also records an analytics event with action addon_getfree,
        // category MainActivity and a label ending in ":rock".
        assertTrue(hits().stream().anyMatch(h -> "addon_getfree".equals(h.get("&ea"))
                && "MainActivity".equals(h.get("&ec")) && h.get("&el").endsWith(":rock")));

        home.findViewById(R.id.addon_bar_new).performClick();
        // addon_bar_new starts AddOnActivity for result 68. The plain record of the same start is
        // removed next, so the later read sees only what is started after the result.
        IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(68, r.requestCode);
        shadowOf(home).getNextStartedActivity();
        // Returning RESULT_OK with the add-on's URL as data and the add-on as obj makes home open
        // the category list for that add-on's key.
        shadowOf(home).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(rock.getUrl())).putExtra("obj", rock));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("category rock", list.getStringExtra("type") + " " + list.getStringExtra("value"));
    }

    @Test
    public void chosenFontComesBackToTheRebuiltHome() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        waitFor(() -> firstRow() != null);
        // The title typeface before the change is kept for comparison after home is rebuilt.
        Object oldFont = rowTitle().getTypeface();
        // The current fragment is kept, so the wait below can tell when a new one replaces it.
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < home.drawerItems.size(); i++) {
            if (((MenuItem2) home.drawerItems.get(i)).getKey().equals("setting")) {
                // The setting entry starts SettingActivity for a result. That Intent is then used
                // to build the real settings screen.
                home.drawerList.performItemClick(null, i, i);
            }
        }
        IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, r.intent).setup().get();
        RadioGroup fonts = (RadioGroup) setting.findViewById(R.id.font_group);
        // Radio buttons are found by their tag, which is the font file name that ends up in the
        // font preference.
        fonts.findViewWithTag("DejaVuSans.ttf").performClick();
        assertEquals("DejaVuSans.ttf", pref("font"));
        ((CompoundButton) setting.findViewById(R.id.alarm_switch)).performClick();
        assertEquals("false", pref("alarm_enabled"));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Home is stopped and restarted, receives the result, and only then resumes, which matches
        // the order in which Android delivers a result to an activity coming back to the front.
        c.pause().stop().restart();
        shadowOf(home).receiveResult(r.intent, Activity.RESULT_OK, null);
        c.resume();
        // A different fragment in the container with a filled list shows that home was rebuilt
        // because of the result.
        waitFor(() -> before != home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                && firstRow() != null);
        assertNotEquals(oldFont, rowTitle().getTypeface());
    }

    @Test
    public void refreshRebuildsHomeAndBackAsksBeforeExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Refresh puts a new MainTabsFragment into the container, and idle runs the posted
        // transaction.
        shadowOf(home).clickMenuItem(R.id.menu_refresh);
        idle();
        Fragment after = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(after instanceof MainTabsFragment);
        assertNotSame(before, after);

        // Back does not finish the activity directly; it shows a confirm dialog, and only the
        // positive button finishes it.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertFalse(home.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstStartSchedulesAlarmOnceAndKeepsAds() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // An empty ad list is set before setup. After setup and idle, the activity reports five
        // native ads.
        c.get().setNativeAds(new ArrayList<>());
        c.setup();
        idle();
        assertEquals(5, c.get().getNativeAds().size());
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // The first start schedules a repeating half-day alarm whose PendingIntent targets
        // AlarmReceiver, and it stores alarm_set as "true".
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        assertEquals("true", pref("alarm_set"));
        // getNextScheduledAlarm already removed the first alarm, so any alarm seen now would come
        // from this second start, which finds alarm_set and schedules nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alarmRefreshesChannelsOnlyWhenSwitchedOn() {
        // pop-ben starts absent, so its presence later can only come from the pop refresh.
        assertFalse(stored("pop-ben"));
        savePref("last_viewed_cat", "rock");
        savePref("alarm_enabled", "false");
        // With alarms switched off, this receive for rock must store nothing, and rock-carla stays
        // absent below.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        savePref("last_viewed_cat", "pop");
        savePref("alarm_enabled", "true");
        // With alarms on and pop as the last viewed category, the receiver stores that category's
        // channels in FeedStore.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        // Tasks run one after another, so a rock refresh would be stored before pop-ben.
        waitFor(() -> stored("pop-ben"));
        assertTrue(stored("pop-anna"));
        assertFalse(stored("rock-carla"));
    }

    @Test
    public void crashReporterSendsTheDescribedException() {
        // The application installs an ExceptionReporter as the default handler. It is restored in
        // finally, so later tests keep it.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof ExceptionReporter);
        List<Throwable> passedOn = new ArrayList<>();
        try {
            // A recording handler is set and onCreate runs again, so the newly installed reporter
            // wraps this handler and passes the exception on to it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            RuntimeEnvironment.getApplication().onCreate();
            IllegalStateException crash = new IllegalStateException("bad state");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The last hit must be an exception hit whose description is the class and message
            // followed by the first frame from this test class.
            Map<String, String> hit = hits().get(hits().size() - 1);
            assertEquals("exception", hit.get("&t"));
            assertTrue(hit.get("&exd"), hit.get("&exd").startsWith(
                    "java.lang.IllegalStateException: bad state (@com.galdalio.coversong.HomeTest:crashReporter"));
            // The reporter passes the same exception object on exactly once.
            assertEquals(List.of(crash), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    @Test
    public void exceptionDescriptionFallsBackWithoutAppFrames() {
        // "org.other" is the only package given, so frames from org.other are preferred.
        AnalyticsExceptionParser parser = new AnalyticsExceptionParser(RuntimeEnvironment.getApplication(), List.of("org.other"));
        Exception e = new Exception();
        e.setStackTrace(new StackTraceElement[] {new StackTraceElement("java.Lib", "run", "L", 3),
                new StackTraceElement("org.other.Mod", "go", "M", 7)});
        // The first frame from the given package is used even though a java.Lib frame comes before
        // it, and "bg" is added in braces.
        assertEquals("java.lang.Exception (@org.other.Mod:go:7) {bg}", parser.getDescription("bg", e));
        e.setStackTrace(new StackTraceElement[] {new StackTraceElement("java.Lib", "run", "L", 3)});
        // With no frame from the package, the description falls back to the top frame.
        assertEquals("java.lang.Exception (@java.Lib:run:3) {bg}", parser.getDescription("bg", e));
        e.setStackTrace(new StackTraceElement[0]);
        // With an empty stack trace, only the class name and the braces remain.
        assertEquals("java.lang.Exception {bg}", parser.getDescription("bg", e));
    }

    /**
     * Runs everything queued on the main looper, so posted clicks and fragment transactions finish
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null instead of throwing while the list, its adapter or its rows are missing, so
     * waitFor conditions can call it before loading ends.
     */
    private static FeedItem2 firstRow() {
        ListView list = Start.firstTabList();
        return list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0
                ? null : (FeedItem2) list.getAdapter().getItem(0);
    }

    /**
     * Unlike firstRow, this assumes a row exists. It builds a fresh view for position 0 to read
     * the title's typeface.
     */
    private static TextView rowTitle() {
        ListView list = Start.firstTabList();
        return list.getAdapter().getView(0, null, list).findViewById(R.id.feedItemTitle);
    }

    /**
     * Reads the hits recorded by the tracker built from the global_tracker config. The tests
     * either take the last hit or search all of them.
     */
    private static List<Map<String, String>> hits() {
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker(R.xml.global_tracker).getHits();
    }

    private static String pref(String key) {
        // The null default makes a missing key read as null.
        return Utils.getPreference(RuntimeEnvironment.getApplication(), key, null);
    }

    private static void savePref(String key, String value) {
        // Writes straight into coversong_prefs with commit, which is synchronous, so the receiver
        // reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("coversong_prefs", 0).edit().putString(key, value).commit();
    }

    /**
     * Returns true only when a cursor came back, and closes that cursor before returning.
     */
    private static boolean stored(String shortcode) {
        Cursor c = new FeedStore(RuntimeEnvironment.getApplication()).getFeedByShortcode(shortcode);
        if (c != null) {
            c.close();
        }
        return c != null;
    }

    /**
     * Saves a pop channel whose name equals its shortcode, with followed given as the text "true"
     * or "false".
     */
    private static void channel(String shortcode, String followed) {
        FeedItem c = new FeedItem();
        c.setShortcode(shortcode);
        c.setName(shortcode);
        c.setCategoryShortcode("pop");
        c.setIsFollowed(followed);
        c.save(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores an add-on with installed and enabled both "true" and returns it. The rock drawer
     * entry and bar button in the tests above rely on it.
     */
    private static Addon rockAddon() {
        Addon a = new Addon();
        a.setKey("rock");
        a.setTitle("Rock Covers");
        a.setUrl("http://www.feedhost.example/youtube-api/addon/rock");
        a.setInstalled("true");
        a.setEnabled("true");
        a.save(RuntimeEnvironment.getApplication());
        return a;
    }
}
