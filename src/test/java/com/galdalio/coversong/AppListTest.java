/*
 * Tests the promoted-app list. Each row's button depends on whether the shadow package manager
 * knows the app's package. Install opens the store page, Open launches the app's launcher
 * activity, and a second load reads the file cache. install() registers a package with no
 * activities, so a test that needs a launcher entry adds one itself.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.Constants;
import com.galdalio.coversong.lib.FileCache;
import com.galdalio.coversong.lib.addon.AppItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class AppListTest extends AppTestBase {
    private AppListActivity activity;

    private ListView open() {
        activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.appitemlist);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static TextView button(ListView list, int i) {
        return (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.btn_action);
    }

    /**
     * The PackageInfo carries an ApplicationInfo with the same package name but no activity, so on
     * its own the package offers nothing to launch.
     */
    private static ShadowPackageManager install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        return pm;
    }

    @Test
    public void listOpensInstalledAppsAndSendsOthersToTheStore() throws Exception {
        String pkg = "com.example.installedapp";
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = install(pkg);
        pm.addActivityIfNotPresent(main);
        // A MAIN action with the LAUNCHER category is what lets this component resolve as the
        // app's launch activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        ListView list = open();
        assertEquals(3, list.getAdapter().getCount());
        // The installed package comes first in the list, so row 0 shows Open and row 1 shows
        // Install.
        assertEquals(pkg, ((AppItem) list.getAdapter().getItem(0)).getPackageName());
        TextView open = button(list, 0);
        TextView install = button(list, 1);
        assertEquals("Open", open.getText().toString());
        assertEquals("Install", install.getText().toString());

        install.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.karaoke", store.getDataString());
        // Sending the user to install an app also sets the addToEnabledKey preference to "true".
        assertEquals("true", Utils.getPreference(activity, Constants.addToEnabledKey, "false"));

        open.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void openingAppWithoutLauncherStartsNothing() {
        install("com.example.installedapp");
        button(open(), 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondOpenReadsCacheAndLeavesOutThisApp() {
        open();
        // Each cached entry carries all five keys parseApps reads, because a missing one would end
        // parsing.
        String app = "{\"title\":\"%s\",\"description\":\"\",\"image_url\":\"\",\"package_name\":\"%s\",\"action_label\":\"Get\"}";
        new FileCache().writeCache(activity, "json_applist", "[" + String.format(app, "Me", activity.getPackageName())
                + "," + String.format(app, "Cached", "com.example.cached") + "]");
        ListView list = open();
        // The server serves three apps, so a single item proves the list came from the overwritten
        // cache. The entry naming this app's own package is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cached", ((AppItem) list.getAdapter().getItem(0)).getTitle());
    }
}
