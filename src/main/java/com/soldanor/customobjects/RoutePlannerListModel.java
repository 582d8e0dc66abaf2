/*
 * Holds a page of route summaries: a status and message, a route count and a list of per-route
 * rows, with no logic beyond storing and returning values. The count is a separate int, not read
 * from the list, so it can differ from getReceivedRouteList().size(), e.g. 25 beside a list of 10
 * rows, and nothing here reconciles the two.
 */
package com.soldanor.customobjects;

import java.util.List;

/**
 * Not Serializable, unlike RouteDetailsModel in the same package, so it cannot be written with
 * Java serialization as it stands.
 */
public class RoutePlannerListModel {

    private int Status;
    private String Message;
    private int RouteCount;
    private List<ReceivedRouteListBean> ReceivedRouteList;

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

    public int getRouteCount() {
        return RouteCount;
    }

    public void setRouteCount(int RouteCount) {
        this.RouteCount = RouteCount;
    }

    /**
     * Returns the stored list reference itself, or null until set, so callers check for null
     * before iterating.
     */
    public List<ReceivedRouteListBean> getReceivedRouteList() {
        return ReceivedRouteList;
    }

    public void setReceivedRouteList(List<ReceivedRouteListBean> ReceivedRouteList) {
        this.ReceivedRouteList = ReceivedRouteList;
    }

    /**
     * Row and TotalRecord are kept as Strings, so comparing or summing them needs parsing, and
     * "10" sorts before "9" when compared as text.
     */
    public static class ReceivedRouteListBean {

        /**
         * ConvertedRouteDate and RouteDate are two independent Strings; no conversion happens
         * here, so setting RouteDate leaves ConvertedRouteDate unchanged.
         */
        private String ConvertedRouteDate;
        private String RouteMultipleJobID;
        private String RoutePlanName;
        private String RouteDate;
        private String RoutePlanStatus;
        /**
         * JobID and RouteMultipleJobID are separate String fields with no link enforced between
         * them.
         */
        private String JobID;
        private String JobTitle;
        private String Row;
        private String TotalRecord;
        private String SalesPersonName;

        public String getTotalRecord() {
            return TotalRecord;
        }

        public void setTotalRecord(String totalRecord) {
            TotalRecord = totalRecord;
        }

        public String getRow() {
            return Row;
        }

        public void setRow(String row) {
            Row = row;
        }

        public String getRouteMultipleJobID() {
            return RouteMultipleJobID;
        }

        public void setRouteMultipleJobID(String routeMultipleJobID) {
            RouteMultipleJobID = routeMultipleJobID;
        }

        public String getRoutePlanName() {
            return RoutePlanName;
        }

        public void setRoutePlanName(String routePlanName) {
            RoutePlanName = routePlanName;
        }

        public String getSalesPersonName() {
            return SalesPersonName;
        }

        public void setSalesPersonName(String salesPersonName) {
            SalesPersonName = salesPersonName;
        }

        public String getConvertedRouteDate() {
            return ConvertedRouteDate;
        }

        public void setConvertedRouteDate(String ConvertedRouteDate) {
            this.ConvertedRouteDate = ConvertedRouteDate;
        }

        public String getRouteDate() {
            return RouteDate;
        }

        public void setRouteDate(String RouteDate) {
            this.RouteDate = RouteDate;
        }

        public String getRoutePlanStatus() {
            return RoutePlanStatus;
        }

        public void setRoutePlanStatus(String RoutePlanStatus) {
            this.RoutePlanStatus = RoutePlanStatus;
        }

        public String getJobID() {
            return JobID;
        }

        public void setJobID(String JobID) {
            this.JobID = JobID;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }
    }
}
