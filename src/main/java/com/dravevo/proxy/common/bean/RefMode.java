/*
 * Enum of the user sources, each paired with a display string.
 */
package com.dravevo.proxy.common.bean;

/**
 * Where the user came from: an ad campaign, an organic install, or a tester device. It decides
 * which ads are shown.
 */
public enum RefMode {
    ADS("Ads"),
    ORGANIC("Organic"),
    TESTER("Tester");

    /**
     * Separate from Enum.name(): ADS.name() is "ADS" while getName() returns "Ads".
     */
    private final String name;

    RefMode(String name) {
        this.name = name;
    }

    /** The mode's display name. */
    public String getName() {
        return name;
    }
}
