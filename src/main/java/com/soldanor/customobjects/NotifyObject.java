/*
 * Holds one notification target: a text key, a name, a numeric customer ID, a reference type and a
 * selection flag, each stored as given.
 */
package com.soldanor.customobjects;

public class NotifyObject {
    private String KeyID;
    private String NAME;
    private int CustomerID;
    private int RefType;
    /**
     * A primitive boolean, so a new object starts unselected (false).
     */
    private boolean Selected;

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setRefType(int RefType) {
        this.RefType = RefType;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }
}
