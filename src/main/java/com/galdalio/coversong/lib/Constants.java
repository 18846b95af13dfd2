package com.galdalio.coversong.lib;

/**
 * Fixed values shared by the adapters.
 */
public final class Constants {

    /**
     * Font name that means no asset font is loaded; same as AppConfig.systemFont.
     */
    public static String noFont = "System";

    /**
     * Category of the add-on that bundles all add-ons.
     */
    public static String allAddonsCategory = "all";

    public static String addToEnabledKey = "add_to_enabled";
}
