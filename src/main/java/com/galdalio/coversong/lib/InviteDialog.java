package com.galdalio.coversong.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.galdalio.coversong.f.Utils;

/**
 * Facebook app invite. Each construction replaces the dialog that show() uses; every successful
 * invite raises the stored invite count by one.
 */
public final class InviteDialog {

    /**
     * This is static and shared by every instance; show() needs at least one constructor call
     * first, or this is still null.
     */
    private static AppInviteDialog dialog;

    public InviteDialog(final Activity activity, CallbackManager callbackManager) {
        AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            // A stored count that is not a whole number makes Integer.parseInt throw here.
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                // The count is stored as a string number, as FeatureFragment reads it.
                int count = Integer.parseInt(
                        Utils.getPreference(activity, AppConfig.KEY_INVITE_COUNT, "0")) + 1;
                // commit writes synchronously before returning.
                SharedPreferences.Editor editor = activity
                        .getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit();
                editor.putString(AppConfig.KEY_INVITE_COUNT, String.valueOf(count));
                editor.commit();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });

        // Replaces any dialog built earlier; its callback stays registered with the
        // CallbackManager passed here.
        dialog = appInviteDialog;
    }

    /**
     * This is the Facebook SDK's static check and does not depend on the dialog built last.
     */
    public static boolean canShow() {
        return AppInviteDialog.canShow();
    }

    /**
     * Shows the content through the dialog built last; the activity is the one that built it.
     */
    public static void show(Activity activity, AppInviteContent content) {
        dialog.show(content);
    }
}
