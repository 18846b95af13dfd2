package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.a.BillingServiceStandIn;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.lib.addon.AddonReader;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AddOnTest extends AppTestBase {
    private ActivityController<AddOnActivity> ctl;

    /**
     * Runs both before and after each test, so owned SKUs granted in one test never carry into the
     * next.
     */
    @Before
    @After
    public void noPurchases() {
        BillingServiceStandIn.resetForTest();
    }

    private ListView open() {
        ctl = Robolectric.buildActivity(AddOnActivity.class).setup();
        ListView list = (ListView) ctl.get().findViewById(R.id.appitemlist);
        // The adapter is set only once loading has finished; without this wait the helpers below
        // would hit a null adapter.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static int pos(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Addon) list.getAdapter().getItem(i)).getKey().equals(key)) return i;
        }
        // Throwing with the key names the missing add-on in the failure instead of letting a wrong
        // index read another row.
        throw new AssertionError(key);
    }

    private static View row(ListView list, String key) {
        // Passing no view to reuse asks the adapter for a new row each time, so its texts and
        // visibilities reflect the item's current state.
        return list.getAdapter().getView(pos(list, key), null, list);
    }

    private static boolean installed(ListView list, String key) {
        return ((Addon) list.getAdapter().getItem(pos(list, key))).getInstalled().equals("true");
    }

    private static Addon stored(String key) {
        // Each call reads the addon table afresh, so a change shows only once the activity has
        // saved it.
        for (Addon a : new AddonReader().loadAddons(RuntimeEnvironment.getApplication())) {
            if (a.getKey().equals(key)) return a;
        }
        throw new AssertionError(key);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsAddOnsWithPricesAndSecondOpenReadsCache() throws Exception {
        ListView list = open();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Rock Covers", text(row(list, "rock"), R.id.appTitle));
        assertEquals("Free", text(row(list, "rock"), R.id.btn_action));
        assertEquals("$0.99", text(row(list, "acoustic"), R.id.btn_action));
        // The "all" add-on has an empty title, unlike the two category add-ons.
        assertEquals("", text(row(list, "all"), R.id.appTitle));

        // The second open cannot reach the host, so the acoustic title can only come from what the
        // first open cached.
        whileHostUnreachable(() -> {
            ListView again = open();
            assertEquals("Acoustic Covers", text(row(again, "acoustic"), R.id.appTitle));
        });
    }

    @Test
    public void freeAddOnInstallsEnablesAndOpensItsCategory() {
        ListView list = open();
        AddOnActivity a = ctl.get();
        row(list, "rock").findViewById(R.id.btn_action).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.feedhost.example/youtube-api/addon/rock", view.getDataString());
        // The key stays parked in the pending-addon preference until the activity comes back, and
        // the later check sees it reset to "0".
        assertEquals("rock", Utils.getPreference(a, AppConfig.KEY_PENDING_ADDON, "0"));

        // Restarting and resuming the activity is what completes the pending install, and no
        // dialog may be left showing.
        ctl.pause().stop().restart().resume();
        waitFor(() -> installed(list, "rock"));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        assertEquals("0", Utils.getPreference(a, AppConfig.KEY_PENDING_ADDON, "0"));
        assertEquals("true", stored("rock").getInstalled());
        View row = row(list, "rock");
        View sw = row.findViewById(R.id.addOnOptin);
        // The enable switch shows only for an installed add-on, and clicking it persists the
        // enabled flag.
        assertEquals(View.VISIBLE, sw.getVisibility());
        sw.performClick();
        assertEquals("true", stored("rock").getEnabled());

        // An item click on an installed add-on closes the screen with RESULT_OK and the Addon
        // serialized under "obj".
        list.performItemClick(row, pos(list, "rock"), 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("rock", ((Addon) result.getSerializableExtra("obj")).getKey());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing earlier starts leaves only the one triggered by onActivityResult, which turns
        // the returned add-on into a category video list.
        shadowOf(main).clearNextStartedActivities();
        main.onActivityResult(68, Activity.RESULT_OK, result);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("category", next.getStringExtra("type"));
        assertEquals("rock", next.getStringExtra("value"));
    }

    @Test
    public void paidAddOnStaysLockedWhenPurchaseIsRefused() {
        ListView list = open();
        row(list, "acoustic").findViewById(R.id.btn_action).performClick();
        assertTrue(ShadowLog.getLogsForTag("ERROR").stream().anyMatch(l ->
                l.msg.contains("Unable to buy item (response: Billing Unavailable)")));
        assertEquals("false", stored("acoustic").getPurchased());
        // A null view is enough for the click; the activity not finishing shows that a locked
        // add-on is not returned.
        list.performItemClick(null, pos(list, "acoustic"), 0);
        assertFalse(ctl.get().isFinishing());
    }

    @Test
    public void restoreUnlocksOnlyOwnedSkus() {
        ListView list = open();
        AddOnActivity a = ctl.get();
        View restore = a.findViewById(R.id.btn_restore);
        restore.performClick();
        assertEquals("No purchases found", ShadowToast.getTextOfLatestToast());
        assertEquals("false", stored("acoustic").getPurchased());

        // Owning only the acoustic SKU unlocks just that add-on, while rock stays unpurchased and
        // the ad-free preference stays false.
        BillingServiceStandIn.giveOwnedSkuForTest("coversong.acoustic");
        restore.performClick();
        assertEquals("Your purchases have been restored", ShadowToast.getTextOfLatestToast());
        waitFor(() -> installed(list, "acoustic"));
        assertEquals(View.VISIBLE, row(list, "acoustic").findViewById(R.id.addOnOptin).getVisibility());
        assertEquals("false", stored("rock").getPurchased());
        assertEquals("false", Utils.getPreference(a, AppConfig.adFreeKey, "false"));

        // Once the ad-free SKU is owned, restore marks every stored add-on purchased and sets both
        // the ad-free and the unlock preferences.
        BillingServiceStandIn.giveOwnedSkuForTest(AppConfig.adFreeSku);
        restore.performClick();
        for (String key : Arrays.asList("rock", "acoustic", "all")) {
            assertEquals("true", stored(key).getPurchased());
        }
        assertEquals("true", Utils.getPreference(a, AppConfig.adFreeKey, "false"));
        assertEquals("true", Utils.getPreference(a, AppConfig.unlockKey, "false"));
    }

    @Test
    public void mergeKeepsWhatTheUserSet() {
        Addon server = new Addon();
        server.setKey("rock");
        server.setTitle("New title");
        Addon other = new Addon();
        other.setKey("pop");
        Addon user = new Addon();
        user.setKey("rock");
        user.setInstalled("true");
        user.setEnabled("true");
        user.setPurchased("true");
        user.setDateInstalled("1");
        user.setDateEnabled("2");
        user.setPurchaseDate("3");
        ArrayList<Addon> merged = AddonReader.mergeAddons(
                new ArrayList<>(Arrays.asList(server, other)), new ArrayList<>(Arrays.asList(user)));
        Addon m = merged.get(0);
        assertEquals(2, merged.size());
        assertEquals("New title", m.getTitle());
        // The merged rock keeps the server title but takes every user flag and date. Unlocked is
        // never set here, so it is not checked.
        assertEquals("true|true|true|1|2|3", String.join("|", m.getInstalled(), m.getEnabled(),
                m.getPurchased(), m.getDateInstalled(), m.getDateEnabled(), m.getPurchaseDate()));
        // pop has no stored match and keeps the Addon default "false".
        assertEquals("false", merged.get(1).getInstalled());
    }
}
