/*
 * Stand-in for com.adjust.sdk.AdjustAdRevenue (Adjust SDK, not served by the registry here): the
 * revenue of one ad event.
 */
package com.adjust.sdk;

public class AdjustAdRevenue {
    private final String source;
    private String adRevenueUnit;
    private double revenue;
    private String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return source + " unit=" + adRevenueUnit + " revenue=" + revenue + " " + currency;
    }
}
