/*
 * Pairs a currency id with its name, both strings; the id isn't parsed, so it is returned exactly
 * as set.
 */
package com.soldanor.customobjects;

public class CurrencyObject {
    private String CurrencyId;
    private String CurrencyName;

    public String getCurrencyId() {
        return CurrencyId;
    }

    public void setCurrencyId(String CurrencyId) {
        this.CurrencyId = CurrencyId;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String CurrencyName) {
        this.CurrencyName = CurrencyName;
    }
}
