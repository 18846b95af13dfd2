/*
 * Checks two screens under Robolectric. On the About screen it checks the version label and its
 * four buttons, each through the intent the button starts. The feature screen must stay locked
 * until an invite count is saved to preferences. The click helper taps a view and returns the next
 * activity start the shadow recorded, or null when none was started.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdalio.coversong.activities.AboutUsActivity;
import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.activities.FeatureActivity;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AboutFeatureTest extends AppTestBase {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.galdalio.coversong";

    private static Intent click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndItsButtonsShareRateMailAndOpenMoreApps() {
        // setup() takes the activity through create, start and resume, so views are laid out and
        // listeners attached before the clicks.
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Current version: 1.0", ((TextView) a.findViewById(R.id.appver)).getText().toString());

        Intent chooser = click(a, R.id.detail_btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing is wrapped in a chooser, so the actual SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        Intent rate = click(a, R.id.detail_btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent mail = click(a, R.id.btn_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@galdalio.example", mail.getDataString());

        assertEquals(AppListActivity.class.getName(), click(a, R.id.detail_btn_more).getComponent().getClassName());
    }

    @Test
    public void featureUnlocksOnceAnInviteIsCounted() {
        ActivityController<FeatureActivity> c = Robolectric.buildActivity(FeatureActivity.class).setup();
        FeatureActivity a = c.get();
        View options = a.findViewById(R.id.layoutOptions);
        View back = a.findViewById(R.id.btn_back);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());

        a.findViewById(R.id.btn_invite).performClick();
        // With no app on the device able to send invites, tapping invite only shows a toast and
        // unlocks nothing.
        assertEquals("Please install Facebook App to invite friends", ShadowToast.getTextOfLatestToast());
        Intent store = click(a, R.id.btn_install);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // Because the default is "false", this passes whether the key is absent or stored as
        // "false".
        assertEquals("false", Utils.getPreference(a, AppConfig.KEY_FEATURE_UNLOCKED, "false"));

        // As InviteDialog saves it after a completed invite.
        a.getSharedPreferences(AppConfig.prefsName, 0).edit().putString(AppConfig.KEY_INVITE_COUNT, "1").commit();
        // The activity only shows the unlocked layout after this restart and resume, once the
        // invite count has been saved.
        c.pause().stop().restart().resume();
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("true", Utils.getPreference(a, AppConfig.KEY_FEATURE_UNLOCKED, "false"));
        // The tracker records hits as parameter maps, and "&ea" is the event action parameter, so
        // an event named feature_fav_invite must have been sent.
        assertTrue(a.getTracker().getHits().stream().anyMatch(h -> "feature_fav_invite".equals(h.get("&ea"))));

        back.performClick();
        assertTrue(a.isFinishing());
    }
}
