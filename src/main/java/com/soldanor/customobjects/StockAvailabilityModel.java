/*
 * Holds warehouse stock results: a status, a message and a list of rows, each row giving one
 * product item's figures in one warehouse. Values are stored exactly as set with no arithmetic, so
 * relations such as on-hand against available and allocated are neither checked nor derived here.
 * Counts and ids are ints defaulting to 0, while the stock quantities are Strings that callers
 * must parse.
 */
package com.soldanor.customobjects;

import java.util.List;

public class StockAvailabilityModel {

    private int Status;
    private String Message;
    /**
     * Held by reference and null until set; getWarehouseStockList() returns the same list object,
     * so a caller's edits change this model.
     */
    private List<WarehouseStockListBean> WarehouseStockList;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<WarehouseStockListBean> getWarehouseStockList() {
        return WarehouseStockList;
    }

    public void setWarehouseStockList(List<WarehouseStockListBean> WarehouseStockList) {
        this.WarehouseStockList = WarehouseStockList;
    }

    public static class WarehouseStockListBean {

        /**
         * TotalCount is stored on every row rather than on the model, so each row carries its own
         * copy and nothing keeps the copies equal.
         */
        private int TotalCount;
        /**
         * ROW is an int defaulting to 0, so an unset row number cannot be told apart from a row
         * numbered 0.
         */
        private int ROW;
        private int ProductCategoryID;
        private String ProductCategoryName;
        private int ProductItemID;
        private String ProductItemCode;
        private String ProductItemName;
        private int WarehouseID;
        private String WarehouseName;
        /**
         * StockValue, OnHand, Available, OrderRaised and Allocated are Strings; arithmetic on them
         * needs parsing, e.g. Double.parseDouble("12.5") gives 12.5, and a null or non-numeric
         * value makes that call throw.
         */
        private String StockValue;
        private String OnHand;
        private String Available;
        private String OrderRaised;
        private String Allocated;
        /**
         * ReordersPoints is an int while the quantities it would be compared with are Strings, so
         * any comparison must parse those first.
         */
        private int ReordersPoints;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getROW() {
            return ROW;
        }

        public void setROW(int ROW) {
            this.ROW = ROW;
        }

        public int getProductCategoryID() {
            return ProductCategoryID;
        }

        public void setProductCategoryID(int ProductCategoryID) {
            this.ProductCategoryID = ProductCategoryID;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String ProductCategoryName) {
            this.ProductCategoryName = ProductCategoryName;
        }

        public int getProductItemID() {
            return ProductItemID;
        }

        public void setProductItemID(int ProductItemID) {
            this.ProductItemID = ProductItemID;
        }

        public String getProductItemCode() {
            return ProductItemCode;
        }

        public void setProductItemCode(String ProductItemCode) {
            this.ProductItemCode = ProductItemCode;
        }

        public String getProductItemName() {
            return ProductItemName;
        }

        public void setProductItemName(String ProductItemName) {
            this.ProductItemName = ProductItemName;
        }

        public int getWarehouseID() {
            return WarehouseID;
        }

        public void setWarehouseID(int WarehouseID) {
            this.WarehouseID = WarehouseID;
        }

        public String getWarehouseName() {
            return WarehouseName;
        }

        public void setWarehouseName(String WarehouseName) {
            this.WarehouseName = WarehouseName;
        }

        public String getStockValue() {
            return StockValue;
        }

        public void setStockValue(String StockValue) {
            this.StockValue = StockValue;
        }

        public String getOnHand() {
            return OnHand;
        }

        public void setOnHand(String OnHand) {
            this.OnHand = OnHand;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public String getOrderRaised() {
            return OrderRaised;
        }

        public void setOrderRaised(String OrderRaised) {
            this.OrderRaised = OrderRaised;
        }

        public String getAllocated() {
            return Allocated;
        }

        public void setAllocated(String Allocated) {
            this.Allocated = Allocated;
        }

        public int getReordersPoints() {
            return ReordersPoints;
        }

        /**
         * Stores the value unchecked; negatives and zero are kept as given.
         */
        public void setReordersPoints(int ReordersPoints) {
            this.ReordersPoints = ReordersPoints;
        }
    }
}
