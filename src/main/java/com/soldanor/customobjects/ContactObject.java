/*
 * Holds one contact: company name, first and last name, email and phone as strings, and the
 * customer, warehouse and default payment terms ids as ints. Values are kept exactly as set, with
 * no checks.
 */
package com.soldanor.customobjects;

public class ContactObject {
    private String CompanyName;
    private String FirstName;
    private String LastName;
    /**
     * The int ids default to 0 until set, so a 0 can't be told apart from an id that was never
     * given.
     */
    private int CustomerID;
    private int WarehouseID;
    private int DefaultPaymentTermsId;
    private String Email;
    private String Phone;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public int getWarehouseID() {
        return WarehouseID;
    }

    public void setWarehouseID(int WarehouseID) {
        this.WarehouseID = WarehouseID;
    }

    public int getDefaultPaymentTermsId() {
        return DefaultPaymentTermsId;
    }

    public void setDefaultPaymentTermsId(int DefaultPaymentTermsId) {
        this.DefaultPaymentTermsId = DefaultPaymentTermsId;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
