/*
 * Keys for MyApplication's tracker map, where only APP_TRACKER is stored.
 */
package com.galdalio.coversong;

public enum TrackerId {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER,
}
