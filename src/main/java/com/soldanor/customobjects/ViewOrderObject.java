/*
 * Carries the header of one order as a flat set of text fields, each reached through a matching
 * getter and setter with no other logic. Amounts, percentages, weights, counts, dates and flags
 * are all stored as Strings, so any arithmetic or comparison needs the caller to parse them first.
 * A field that was never set reads back as null, and setters store the passed reference without
 * trimming or validating it.
 */
package com.soldanor.customobjects;

/**
 * Field names keep their leading capital, and each accessor is get or set plus the unchanged name,
 * so GLAccountID gives getGLAccountID and setGLAccountID.
 */
public class ViewOrderObject {
	String AddedBy;
	String AddedDate;
	/**
	 * Money fields come in pairs, a plain one and one ending in Local, such as AdditionalCharge
	 * and AdditionalChargeLocal. The class never derives one from the other, so both must be set.
	 */
	String AdditionalCharge;
	String AdditionalChargeDESC;
	String AdditionalChargeLocal;
	String AgentID;
	String CompanyID;
	String ContactType;
	String CurrencyID;
	String CustomerContactID;
	String CustomerID;
	String CustomerName;
	/**
	 * Discount and DiscountPercent are separate fields, and nothing here keeps them consistent
	 * with each other or with TotalAmounts.
	 */
	String Discount;
	String DiscountLocal;
	String DiscountPercent;
	String EmailTemplate;
	String FreightAmounts;
	String FreightAmountsLocal;
	String FyID;
	String GLAccountID;
	/**
	 * GrandTotal is stored as given, not computed from TotalAmounts, discounts, freight or tax, so
	 * after changing any of those the caller must set it again.
	 */
	String GrandTotal;
	String GrandTotalLocal;
	String GSTAmounts;
	String GSTAmountsLocal;
	String GSTDescription;
	String ImgURL;
	/**
	 * The Is-prefixed flags are Strings, so their values are compared as text, and an unset flag
	 * reads as null.
	 */
	String IsActive;
	String IsCashSale;
	String IsDefaultType;
	String IsDeleted;
	String IsPaidForOrderGeneration;
	String IsTaxAfterDiscount;
	String IsTaxExclusive;
	String ItemwiseDiscount;
	String ItemwiseDiscountLocal;
	String ModifiedBy;
	String ModifiedDate;
	/**
	 * NetWeight, TareWeight and TotalWeight are independent text fields, and no relation between
	 * them is enforced here.
	 */
	String NetWeight;
	String NoOfItems;
	String Note;
	String OrderDate;
	String OrderID;
	String OrderNo;
	String OrderStatus;
	/**
	 * ProductDetails is a single String, so any line items it describes stay in whatever encoded
	 * form the caller stored.
	 */
	String ProductDetails;
	String QuotationID;
	String QuotationNo;
	String Remark;
	String SignatureFileName;
	String TareWeight;
	String TaxCategoryID;
	String TaxOnAdditional;
	String TaxOnAdditionalLocal;
	/**
	 * TaxPercent is a String here, whereas TaxObject holds it as a Double, so moving the value
	 * between the two needs a parse or format step.
	 */
	String TaxPercent;
	String TermNCondition;
	String TotalAmounts;
	String TotalAmountsLocal;
	String TotalWeight;
	String VoucherID;
	
	
	/**
	 * Each setter replaces the previous value outright, so setting null clears a field, and each
	 * getter returns the stored reference unchanged.
	 */
	public String getAddedBy() {
		return AddedBy;
	}
	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}
	public String getAddedDate() {
		return AddedDate;
	}
	public void setAddedDate(String addedDate) {
		AddedDate = addedDate;
	}
	public String getAdditionalCharge() {
		return AdditionalCharge;
	}
	public void setAdditionalCharge(String additionalCharge) {
		AdditionalCharge = additionalCharge;
	}
	public String getAdditionalChargeDESC() {
		return AdditionalChargeDESC;
	}
	public void setAdditionalChargeDESC(String additionalChargeDESC) {
		AdditionalChargeDESC = additionalChargeDESC;
	}
	public String getAdditionalChargeLocal() {
		return AdditionalChargeLocal;
	}
	public void setAdditionalChargeLocal(String additionalChargeLocal) {
		AdditionalChargeLocal = additionalChargeLocal;
	}
	public String getAgentID() {
		return AgentID;
	}
	public void setAgentID(String agentID) {
		AgentID = agentID;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public String getContactType() {
		return ContactType;
	}
	public void setContactType(String contactType) {
		ContactType = contactType;
	}
	public String getCurrencyID() {
		return CurrencyID;
	}
	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}
	public String getCustomerContactID() {
		return CustomerContactID;
	}
	public void setCustomerContactID(String customerContactID) {
		CustomerContactID = customerContactID;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	/**
	 * CustomerName is stored alongside CustomerID and is not looked up from it, so the two can
	 * disagree if only one is changed.
	 */
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getDiscountLocal() {
		return DiscountLocal;
	}
	public void setDiscountLocal(String discountLocal) {
		DiscountLocal = discountLocal;
	}
	public String getDiscountPercent() {
		return DiscountPercent;
	}
	public void setDiscountPercent(String discountPercent) {
		DiscountPercent = discountPercent;
	}
	public String getEmailTemplate() {
		return EmailTemplate;
	}
	public void setEmailTemplate(String emailTemplate) {
		EmailTemplate = emailTemplate;
	}
	public String getFreightAmounts() {
		return FreightAmounts;
	}
	public void setFreightAmounts(String freightAmounts) {
		FreightAmounts = freightAmounts;
	}
	public String getFreightAmountsLocal() {
		return FreightAmountsLocal;
	}
	public void setFreightAmountsLocal(String freightAmountsLocal) {
		FreightAmountsLocal = freightAmountsLocal;
	}
	public String getFyID() {
		return FyID;
	}
	public void setFyID(String fyID) {
		FyID = fyID;
	}
	public String getGLAccountID() {
		return GLAccountID;
	}
	/**
	 * The parameter name lowercases only the first character of the field name, which gives
	 * gLAccountID.
	 */
	public void setGLAccountID(String gLAccountID) {
		GLAccountID = gLAccountID;
	}
	public String getGrandTotal() {
		return GrandTotal;
	}
	public void setGrandTotal(String grandTotal) {
		GrandTotal = grandTotal;
	}
	public String getGrandTotalLocal() {
		return GrandTotalLocal;
	}
	public void setGrandTotalLocal(String grandTotalLocal) {
		GrandTotalLocal = grandTotalLocal;
	}
	public String getGSTAmounts() {
		return GSTAmounts;
	}
	public void setGSTAmounts(String gSTAmounts) {
		GSTAmounts = gSTAmounts;
	}
	public String getGSTAmountsLocal() {
		return GSTAmountsLocal;
	}
	public void setGSTAmountsLocal(String gSTAmountsLocal) {
		GSTAmountsLocal = gSTAmountsLocal;
	}
	public String getGSTDescription() {
		return GSTDescription;
	}
	public void setGSTDescription(String gSTDescription) {
		GSTDescription = gSTDescription;
	}
	public String getImgURL() {
		return ImgURL;
	}
	public void setImgURL(String imgURL) {
		ImgURL = imgURL;
	}
	public String getIsActive() {
		return IsActive;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public String getIsCashSale() {
		return IsCashSale;
	}
	public void setIsCashSale(String isCashSale) {
		IsCashSale = isCashSale;
	}
	public String getIsDefaultType() {
		return IsDefaultType;
	}
	public void setIsDefaultType(String isDefaultType) {
		IsDefaultType = isDefaultType;
	}
	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		IsDeleted = isDeleted;
	}
	/**
	 * Like the other flags, IsPaidForOrderGeneration holds whatever text was set, and nothing here
	 * ties it to OrderStatus.
	 */
	public String getIsPaidForOrderGeneration() {
		return IsPaidForOrderGeneration;
	}
	public void setIsPaidForOrderGeneration(String isPaidForOrderGeneration) {
		IsPaidForOrderGeneration = isPaidForOrderGeneration;
	}
	public String getIsTaxAfterDiscount() {
		return IsTaxAfterDiscount;
	}
	public void setIsTaxAfterDiscount(String isTaxAfterDiscount) {
		IsTaxAfterDiscount = isTaxAfterDiscount;
	}
	public String getIsTaxExclusive() {
		return IsTaxExclusive;
	}
	public void setIsTaxExclusive(String isTaxExclusive) {
		IsTaxExclusive = isTaxExclusive;
	}
	public String getItemwiseDiscount() {
		return ItemwiseDiscount;
	}
	public void setItemwiseDiscount(String itemwiseDiscount) {
		ItemwiseDiscount = itemwiseDiscount;
	}
	public String getItemwiseDiscountLocal() {
		return ItemwiseDiscountLocal;
	}
	public void setItemwiseDiscountLocal(String itemwiseDiscountLocal) {
		ItemwiseDiscountLocal = itemwiseDiscountLocal;
	}
	public String getModifiedBy() {
		return ModifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}
	public String getModifiedDate() {
		return ModifiedDate;
	}
	public void setModifiedDate(String modifiedDate) {
		ModifiedDate = modifiedDate;
	}
	public String getNetWeight() {
		return NetWeight;
	}
	public void setNetWeight(String netWeight) {
		NetWeight = netWeight;
	}
	public String getNoOfItems() {
		return NoOfItems;
	}
	public void setNoOfItems(String noOfItems) {
		NoOfItems = noOfItems;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	/**
	 * OrderDate, AddedDate and ModifiedDate are text, so their format comes from whoever fills
	 * them. Ordering them as strings only works if that format sorts lexically.
	 */
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	/**
	 * OrderID and OrderNo are separate values. Setting one does not change the other, and no
	 * uniqueness is checked.
	 */
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	public String getProductDetails() {
		return ProductDetails;
	}
	public void setProductDetails(String productDetails) {
		ProductDetails = productDetails;
	}
	/**
	 * QuotationID and QuotationNo are independent of OrderID, and nothing here defaults or links
	 * them.
	 */
	public String getQuotationID() {
		return QuotationID;
	}
	public void setQuotationID(String quotationID) {
		QuotationID = quotationID;
	}
	public String getQuotationNo() {
		return QuotationNo;
	}
	public void setQuotationNo(String quotationNo) {
		QuotationNo = quotationNo;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getSignatureFileName() {
		return SignatureFileName;
	}
	public void setSignatureFileName(String signatureFileName) {
		SignatureFileName = signatureFileName;
	}
	public String getTareWeight() {
		return TareWeight;
	}
	public void setTareWeight(String tareWeight) {
		TareWeight = tareWeight;
	}
	public String getTaxCategoryID() {
		return TaxCategoryID;
	}
	public void setTaxCategoryID(String taxCategoryID) {
		TaxCategoryID = taxCategoryID;
	}
	/**
	 * TaxOnAdditional and its Local twin are stored apart from GSTAmounts, and this class does not
	 * add them together.
	 */
	public String getTaxOnAdditional() {
		return TaxOnAdditional;
	}
	public void setTaxOnAdditional(String taxOnAdditional) {
		TaxOnAdditional = taxOnAdditional;
	}
	public String getTaxOnAdditionalLocal() {
		return TaxOnAdditionalLocal;
	}
	public void setTaxOnAdditionalLocal(String taxOnAdditionalLocal) {
		TaxOnAdditionalLocal = taxOnAdditionalLocal;
	}
	public String getTaxPercent() {
		return TaxPercent;
	}
	public void setTaxPercent(String taxPercent) {
		TaxPercent = taxPercent;
	}
	public String getTermNCondition() {
		return TermNCondition;
	}
	public void setTermNCondition(String termNCondition) {
		TermNCondition = termNCondition;
	}
	public String getTotalAmounts() {
		return TotalAmounts;
	}
	public void setTotalAmounts(String totalAmounts) {
		TotalAmounts = totalAmounts;
	}
	public String getTotalAmountsLocal() {
		return TotalAmountsLocal;
	}
	public void setTotalAmountsLocal(String totalAmountsLocal) {
		TotalAmountsLocal = totalAmountsLocal;
	}
	public String getTotalWeight() {
		return TotalWeight;
	}
	public void setTotalWeight(String totalWeight) {
		TotalWeight = totalWeight;
	}
	/**
	 * A new field needs its own declaration, getter and setter written out, because the class has
	 * no generic accessor.
	 */
	public String getVoucherID() {
		return VoucherID;
	}
	public void setVoucherID(String voucherID) {
		VoucherID = voucherID;
	}
	
	
}
