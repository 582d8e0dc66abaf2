/*
 * Carries a product list response: a status, a message and a list of ProductListBean entries. Each
 * entry holds a code, item name, category, description, price and image reference, all as strings
 * behind plain getters and setters.
 */
package com.soldanor.cic.models;

import java.util.List;

public class ProductModel {


    private int Status;
    private String Message;
    /**
     * Null until setProductList is called; nothing here replaces a missing list with an empty one.
     */
    private List<ProductListBean> ProductList;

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

    public List<ProductListBean> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListBean> ProductList) {
        this.ProductList = ProductList;
    }

    public static class ProductListBean
    {

        private String Code;
        private String Item;
        private String Category_Name;
        private String Item_Description;
        /**
         * Price is text, so any arithmetic or numeric formatting needs parsing by the caller. No
         * currency is stored with it, unlike the PriceHistoryModel rows, which supply one.
         */
        private String Price;
        /**
         * A string reference whose form is not checked here.
         */
        private String Image;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getCategory_Name() {
            return Category_Name;
        }

        public void setCategory_Name(String Category_Name) {
            this.Category_Name = Category_Name;
        }

        public String getItem_Description() {
            return Item_Description;
        }

        public void setItem_Description(String Item_Description) {
            this.Item_Description = Item_Description;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
