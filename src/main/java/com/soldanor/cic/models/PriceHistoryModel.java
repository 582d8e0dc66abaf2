/*
 * Holds one price history entry: a code, a date, a currency and a price. All four are strings,
 * returned exactly as set, with no parsing or checks.
 */
package com.soldanor.cic.models;

public class PriceHistoryModel {
    private String Code;
    private String Date;
    private String Currency;
    private String Price;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }
}
