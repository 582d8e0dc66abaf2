/*
 * Holds a customer's id, name, email and phone as strings. Unlike ContactObject, CustomerID here
 * is a String, stored and returned without parsing.
 */
package com.soldanor.customobjects;

public class CustomerObject {
    private String CustomerID;
    private String CustomerName;
    private String Email;
    private String Phone;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
