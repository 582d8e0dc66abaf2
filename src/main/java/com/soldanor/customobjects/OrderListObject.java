/*
 * Holds one row of an order list: its ID, number, date, amount, company, currency and customer.
 * Every value, including the ID, date and amount, is a String, so no parsing, rounding or date
 * formatting happens here, and any ordering or sums built on these fields compare text unless the
 * caller converts them.
 */
package com.soldanor.customobjects;

public class OrderListObject {
    private String OrderID;
    private String OrderNo;
    private String OrderDate;
    /**
     * Kept as text: a value set as "1200.50" comes back exactly as "1200.50", and an empty or
     * non-numeric string is accepted unchanged.
     */
    private String OrderAmount;
    private String CompanyName;
    private String CurrencyName;
    private String CurrencyID;
    private String CustomerID;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String OrderDate) {
        this.OrderDate = OrderDate;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String CurrencyName) {
        this.CurrencyName = CurrencyName;
    }

    public void setCurrencyID(String CurrencyID) {
        this.CurrencyID = CurrencyID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }
}
