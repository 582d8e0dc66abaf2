/*
 * Serializable holder for one company's id, name and security token, all strings. Being
 * Serializable lets it be put into an Intent or Bundle extra as a whole.
 */
package com.soldanor.customobjects;

import java.io.Serializable;

public class CompanyListObject implements Serializable {
    private String CompanyID;
    private String CompanyName;
    private String SecurityToken;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }
}
