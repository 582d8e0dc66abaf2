/*
 * Holds one tax category record as plain fields, each with a getter and setter. Nothing is
 * computed or checked, so every value is whatever the caller last set, and null until then.
 */
package com.soldanor.customobjects;

public class TaxObject {
	String CompanyID;
	String ImportSource;
	/**
	 * IsActive and IsDeleted are kept as text rather than booleans, so callers must compare them
	 * as strings.
	 */
	String IsActive;
	String IsDeleted;
	String RefID;
	String RefParentID;
	String TaxCategoryID;
	String TaxCategoryName;
	/**
	 * TaxPercent is the only non-String field. As a boxed Double it can be null, so unboxing it
	 * into a double throws when it was never set.
	 */
	Double TaxPercent;
	public String getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public String getImportSource() {
		return ImportSource;
	}
	public void setImportSource(String importSource) {
		ImportSource = importSource;
	}
	public String getIsActive() {
		return IsActive;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getRefID() {
		return RefID;
	}
	public void setRefID(String refID) {
		RefID = refID;
	}
	public String getRefParentID() {
		return RefParentID;
	}
	public void setRefParentID(String refParentID) {
		RefParentID = refParentID;
	}
	public String getTaxCategoryID() {
		return TaxCategoryID;
	}
	public void setTaxCategoryID(String taxCategoryID) {
		TaxCategoryID = taxCategoryID;
	}
	public String getTaxCategoryName() {
		return TaxCategoryName;
	}
	public void setTaxCategoryName(String taxCategoryName) {
		TaxCategoryName = taxCategoryName;
	}
	public Double getTaxPercent() {
		return TaxPercent;
	}
	public void setTaxPercent(Double taxPercent) {
		TaxPercent = taxPercent;
	}
	
	
}
