/*
 * Builds int arrays of attribute resource ids in a static initializer, which runs once when the
 * class is first loaded. The ids come from the app's own R.attr class and are grouped by the ads,
 * image, map, sign-in and wallet attributes they cover. The class declares no fields or methods.
 */
package com.google.android.gms.identity;

public final class R$styleable {
    static {
        // The order inside each array fixes each attribute's index: here adSize is 0, adSizes is 1
        // and adUnitId is 2.
        int[] adsAttrs = new int[]{com.galdalio.coversong.R.attr.adSize, com.galdalio.coversong.R.attr.adSizes, com.galdalio.coversong.R.attr.adUnitId};
        (new int[1])[0] = com.galdalio.coversong.R.attr.windowTransitionStyle;
        int[] loadingImageView = new int[]{com.galdalio.coversong.R.attr.imageAspectRatioAdjust, com.galdalio.coversong.R.attr.imageAspectRatio, com.galdalio.coversong.R.attr.circleCrop};
        // Seventeen entries, from mapType at index 0 to ambientEnabled at index 16; the camera
        // settings fill indexes 1 through 5.
        int[] mapAttrs = new int[]{com.galdalio.coversong.R.attr.mapType, com.galdalio.coversong.R.attr.cameraBearing, com.galdalio.coversong.R.attr.cameraTargetLat, com.galdalio.coversong.R.attr.cameraTargetLng, com.galdalio.coversong.R.attr.cameraTilt, com.galdalio.coversong.R.attr.cameraZoom, com.galdalio.coversong.R.attr.liteMode, com.galdalio.coversong.R.attr.uiCompass, com.galdalio.coversong.R.attr.uiRotateGestures, com.galdalio.coversong.R.attr.uiScrollGestures, com.galdalio.coversong.R.attr.uiTiltGestures, com.galdalio.coversong.R.attr.uiZoomControls, com.galdalio.coversong.R.attr.uiZoomGestures, com.galdalio.coversong.R.attr.useViewLifecycle, com.galdalio.coversong.R.attr.zOrderOnTop, com.galdalio.coversong.R.attr.uiMapToolbar, com.galdalio.coversong.R.attr.ambientEnabled};
        int[] signInButton = new int[]{com.galdalio.coversong.R.attr.buttonSize, com.galdalio.coversong.R.attr.colorScheme, com.galdalio.coversong.R.attr.scopeUris};
        int[] walletFragmentStyle = new int[]{com.galdalio.coversong.R.attr.appTheme, com.galdalio.coversong.R.attr.environment, com.galdalio.coversong.R.attr.fragmentStyle, com.galdalio.coversong.R.attr.fragmentMode};
        // Eleven entries: the buy button settings fill indexes 0 to 3 and the masked wallet
        // details settings fill indexes 4 to 10.
        int[] walletFragmentOptions = new int[]{com.galdalio.coversong.R.attr.buyButtonHeight, com.galdalio.coversong.R.attr.buyButtonWidth, com.galdalio.coversong.R.attr.buyButtonText, com.galdalio.coversong.R.attr.buyButtonAppearance, com.galdalio.coversong.R.attr.maskedWalletDetailsTextAppearance, com.galdalio.coversong.R.attr.maskedWalletDetailsHeaderTextAppearance, com.galdalio.coversong.R.attr.maskedWalletDetailsBackground, com.galdalio.coversong.R.attr.maskedWalletDetailsButtonTextAppearance, com.galdalio.coversong.R.attr.maskedWalletDetailsButtonBackground, com.galdalio.coversong.R.attr.maskedWalletDetailsLogoTextColor, com.galdalio.coversong.R.attr.maskedWalletDetailsLogoImageType};
    }
}
