package com.google.android.play.core.client;

/**
 * Utility class for accessing resources.
 */
public final class R {
    private R() {}

    /**
     * Utility class for getting style resources.
     */
    public static final class style {
        private style() {}

        public static final int Theme_PlayCore_Transparent = 2131755484;
    }
}
