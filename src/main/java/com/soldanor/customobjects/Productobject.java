/*
 * Holds one product's data as a mutable record with a getter and setter per property and no logic
 * of its own. Nothing is computed: amount, discount, price and tax values are each stored exactly
 * as set, so any total or tax figure must be worked out by the caller and written back.
 * Quantities, costs, ids and flags are mostly kept as Strings, so callers parse them and handle
 * null or non-numeric text themselves.
 */
package com.soldanor.customobjects;

/**
 * Neither Serializable nor overriding equals or hashCode, so two instances holding the same values
 * are not equal and hash separately in collections.
 */
public class Productobject {
    /**
     * Fields have package access, so classes in com.soldanor.customobjects can read and write them
     * directly without going through the setters.
     */
    String AvailableQuantity;
    String CategoryID;
    String Cost;
    String Description;
    String GSTID;
    String GSTName;
    String IsActive;
    String IsDeleted;
    String ModifiedDate;
    String OfferPricePerc;
    String ParentProductID;
    /**
     * Price, discount, amount, DisCountPrice and TaxAmount are Double wrappers that start as null;
     * unboxing an unset one into a double, as in getPrice() * getQty(), throws
     * NullPointerException.
     */
    Double Price;
    String ProductImgUrl;
    String ProductItemCode;
    String ProductItemID;
    String ProductItemName;
    String ProductType;
    String Supplier;
    String Tax;
    /**
     * TaxPercent is a primitive double starting at 0.0, so an unset percentage cannot be told
     * apart from a real zero; Tax, TaxRate and TaxAmount are separate fields that are not kept in
     * step with it.
     */
    double TaxPercent;
    String TaxRate;
    String UnitCost;
    String UnitMID;
    String UnitMName;
    Double discount;
    Double amount;
    /**
     * qty starts at 0 and nothing here ties it to AvailableQuantity or AvlQty, so setQty never
     * checks it against stock.
     */
    int qty;
    Double DisCountPrice;
    Double TaxAmount;
    String CurrencyID;
    /**
     * AvlQty is a second quantity String independent of AvailableQuantity; setting one leaves the
     * other unchanged, so code reading the other one still sees null.
     */
    String AvlQty;

    public String getAvlQty() {
        return AvlQty;
    }

    public void setAvlQty(String avlQty) {
        AvlQty = avlQty;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public Double getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        TaxAmount = taxAmount;
    }

    public Double getDisCountPrice() {
        return DisCountPrice;
    }

    public void setDisCountPrice(Double disCountPrice) {
        DisCountPrice = disCountPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Returns only what setAmount stored; it is not derived from Price, qty or discount, so it
     * stays null until set.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getAvailableQuantity() {
        return AvailableQuantity;
    }

    public void setAvailableQuantity(String availableQuantity) {
        AvailableQuantity = availableQuantity;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGSTID() {
        return GSTID;
    }

    /**
     * The parameter has the field's name, so this. is required; without it the assignment would
     * write the parameter to itself and leave the field null.
     */
    public void setGSTID(String GSTID) {
        this.GSTID = GSTID;
    }

    public String getGSTName() {
        return GSTName;
    }

    public void setGSTName(String GSTName) {
        this.GSTName = GSTName;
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

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getOfferPricePerc() {
        return OfferPricePerc;
    }

    public void setOfferPricePerc(String offerPricePerc) {
        OfferPricePerc = offerPricePerc;
    }

    public String getParentProductID() {
        return ParentProductID;
    }

    public void setParentProductID(String parentProductID) {
        ParentProductID = parentProductID;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public String getProductImgUrl() {
        return ProductImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        ProductImgUrl = productImgUrl;
    }

    public String getProductItemCode() {
        return ProductItemCode;
    }

    public void setProductItemCode(String productItemCode) {
        ProductItemCode = productItemCode;
    }

    public String getProductItemID() {
        return ProductItemID;
    }

    public void setProductItemID(String productItemID) {
        ProductItemID = productItemID;
    }

    public String getProductItemName() {
        return ProductItemName;
    }

    public void setProductItemName(String productItemName) {
        ProductItemName = productItemName;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    /**
     * Returns 0.0 for a product whose percentage was never set, since the field is primitive.
     */
    public double getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPercent(double taxPercent) {
        TaxPercent = taxPercent;
    }

    public String getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(String taxRate) {
        TaxRate = taxRate;
    }

    public String getUnitCost() {
        return UnitCost;
    }

    public void setUnitCost(String unitCost) {
        UnitCost = unitCost;
    }

    public String getUnitMID() {
        return UnitMID;
    }

    public void setUnitMID(String unitMID) {
        UnitMID = unitMID;
    }

    public String getUnitMName() {
        return UnitMName;
    }

    public void setUnitMName(String unitMName) {
        UnitMName = unitMName;
    }
}
