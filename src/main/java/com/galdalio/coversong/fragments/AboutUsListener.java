/*
 * Callbacks that the about screen's buttons invoke on their hosting activity.
 */
package com.galdalio.coversong.fragments;

public interface AboutUsListener {
	void more();
	void rate(String url);
	void contact();
	void share(String url, String text);
}
