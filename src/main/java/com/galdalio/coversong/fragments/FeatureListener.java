/*
 * Callbacks that the feature screen's three buttons invoke on the hosting activity.
 */
package com.galdalio.coversong.fragments;

public interface FeatureListener {
	void onInstall();
	void onInvite();
	void onBack();
}
