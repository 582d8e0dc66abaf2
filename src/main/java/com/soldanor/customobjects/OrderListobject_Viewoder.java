/*
 * Holds the details of a single order: company and customer, currency, discounts, note, date,
 * status, payment terms, a signature image URL, subtotal, tax, terms, total and warehouse. Every
 * field is a String that is stored and returned unchanged. No method here computes, parses or
 * cross-checks any value, so each one is only as accurate and as well formatted as whatever set
 * it.
 */
package com.soldanor.customobjects;

public class OrderListobject_Viewoder {
    private String CompanyName;
    private String CustomerName;
    private String CurrencyID;
    /**
     * Discount and ItemwiseDiscount are separate fields, and neither is derived from the other.
     */
    private String Discount;
    private String ItemwiseDiscount;
    private String Note;
    private String OrderDate;
    private String OrderStatusType;
    private String PaymentTermsTitle;
    /**
     * Only the URL text is kept; nothing here loads or checks the image it points to.
     */
    private String SignatureImageUrl;
    /**
     * SubTotal, Tax and TotalAmount are set independently, and TotalAmount is not computed from
     * the others, so they agree only if the caller sets them consistently.
     */
    private String SubTotal;
    private String Tax;
    private String TermNCondition;
    private String TotalAmount;
    private String WarehouseFullName;
    private String CompanyID;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public void setCurrencyID(String CurrencyID) {
        this.CurrencyID = CurrencyID;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public String getItemwiseDiscount() {
        return ItemwiseDiscount;
    }

    public void setItemwiseDiscount(String ItemwiseDiscount) {
        this.ItemwiseDiscount = ItemwiseDiscount;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String OrderDate) {
        this.OrderDate = OrderDate;
    }

    public String getOrderStatusType() {
        return OrderStatusType;
    }

    public void setOrderStatusType(String OrderStatusType) {
        this.OrderStatusType = OrderStatusType;
    }

    public String getPaymentTermsTitle() {
        return PaymentTermsTitle;
    }

    public void setPaymentTermsTitle(String PaymentTermsTitle) {
        this.PaymentTermsTitle = PaymentTermsTitle;
    }

    public String getSignatureImageUrl() {
        return SignatureImageUrl;
    }

    public void setSignatureImageUrl(String SignatureImageUrl) {
        this.SignatureImageUrl = SignatureImageUrl;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String SubTotal) {
        this.SubTotal = SubTotal;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String Tax) {
        this.Tax = Tax;
    }

    public String getTermNCondition() {
        return TermNCondition;
    }

    public void setTermNCondition(String TermNCondition) {
        this.TermNCondition = TermNCondition;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getWarehouseFullName() {
        return WarehouseFullName;
    }

    public void setWarehouseFullName(String WarehouseFullName) {
        this.WarehouseFullName = WarehouseFullName;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }
}
