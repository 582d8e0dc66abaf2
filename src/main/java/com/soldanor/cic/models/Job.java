/*
 * Holds one job record with its customer details, dates, status, position and route flag. The
 * fields sit behind getters and setters that do no checks. JobAdapter reads the record to fill a
 * row: IsRoute picks the layout, and Status is read as a code whose meaning depends on that flag.
 */
package com.soldanor.cic.models;

public class Job {


    private int JobID;
    private String JobTitle;
    private int AssignedEmployeeID;
    private String AssignmentDate;
    /**
     * A code, not a count: JobAdapter handles 1 to 4 when IsRoute is 0, and 0 to 2 when it is set.
     */
    private int Status;
    private String JobDescription;
    /**
     * JobAdapter builds its info line from CustomerCompany and CustomerLocation, not from this
     * field.
     */
    private String CustomerInfo;
    private String CustomerLocation;
    private String CustomerContact;
    private String CustomerName;
    /**
     * Both dates are kept as text. JobAdapter shows only the part before the first space, and
     * hides the line when the value is null or empty.
     */
    private String PickupDate;
    private String DropDate;

    private String CustomerEmail;
    private String CustomerCompany;
    /**
     * An int flag rather than a boolean. JobAdapter treats 0 as an ordinary job and every other
     * value as a route entry, which puts CustomerCompany in the title and JobDescription in the
     * info line.
     */
    private int IsRoute;
    /**
     * A double with no unit stated; nothing in this class derives it from Latitude and Longitude.
     */
    private double distance;
    private double Latitude;
    private double Longitude;

    private int SalesCollection;

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String pickupDate) {
        PickupDate = pickupDate;
    }

    public String getDropDate() {
        return DropDate;
    }

    public void setDropDate(String dropDate) {
        DropDate = dropDate;
    }

    public int getIsRoute() {
        return IsRoute;
    }

    public void setIsRoute(int isRoute) {
        IsRoute = isRoute;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getAssignedEmployeeID() {
        return AssignedEmployeeID;
    }

    public void setAssignedEmployeeID(int assignedEmployeeID) {
        AssignedEmployeeID = assignedEmployeeID;
    }

    public int getJobID() {
        return JobID;
    }

    public void setJobID(int jobID) {
        JobID = jobID;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }


    public String getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        CustomerInfo = customerInfo;
    }

    public String getCustomerLocation() {
        return CustomerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        CustomerLocation = customerLocation;
    }

    public String getCustomerContact() {
        return CustomerContact;
    }

    public void setCustomerContact(String customerContact) {
        CustomerContact = customerContact;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getCustomerCompany() {
        return CustomerCompany;
    }

    public void setCustomerCompany(String customerCompany) {
        CustomerCompany = customerCompany;
    }

    public int getSalesCollection() {
        return SalesCollection;
    }

    public void setSalesCollection(int salesCollection) {
        SalesCollection = salesCollection;
    }
}
