/*
 * Stores one assigned job as a Realm row keyed by JobID. The row holds the job text, customer
 * details, location, check-in data and the check-out outcome: visit flags, totals with their
 * currencies, and media and signature fields. Every member is a plain field with a matching getter
 * and setter. Callers fill an instance, save it in a Realm write transaction, and later query or
 * update it by JobID. All outcome values, coordinates and date-times are strings, so callers must
 * parse them.
 */
package com.soldanor.realmdb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm builds a table from this class's fields and uses each field name, exactly as spelled, as
 * the column name. Adding, removing, retyping or renaming a field therefore changes the stored
 * schema and needs a Realm migration for databases already on a device.
 */
public class SalesTrackRealmObj extends RealmObject {

    /**
     * These two int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int IsRoute;
    private int ParentJobId;

    /**
     * Realm keeps one row per JobID. Inserting a second object with an existing JobID through a
     * plain copy or create call throws, while copyToRealmOrUpdate overwrites the stored row with
     * every field of the new object.
     */
    @PrimaryKey
    private String JobID;
    private String JobTitle;
    private String JobDescription;
    private String AssignmentDate;
    private String Status;
    private String CustomerName;
    private String CustomerInfo;
    private String CustomerContact;
    private String CustomerEmail;
    private String CustomerCompany;
    private String JobLocation;
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them and handle null
     * or malformed values itself.
     */
    private String Latitude;
    private String Longitude;
    private String AssignedEmployeeID;
    private String CustomerID;
    private String SalesCollection;
    /**
     * These check-in and outcome flags are strings, while VRSubmitDataRealmObj keeps the matching
     * outcomes as ints. Moving values between the two classes needs an explicit conversion whose
     * accepted values are decided by the callers.
     */
    private String IsCheckIn;
    private String CheckinDateTime;
    private String PurposeVisit;
    private String AdditionalRemarks;
    private String IsClosedSales;
    private String IsCollectedSales;
    private String IsBuiltRelationship;
    private String IsCreatedAwarness;
    /**
     * Each total is paired with a separate currency string, so when either value of a pair is
     * updated the other should be kept consistent with it.
     */
    private String TotalSales;
    private String TotalSalesCurrency;
    private String TotalCollection;
    private String TotalCollectionCurrency;
    private String ImagesCheckout;
    private String VideosCheckout;
    private String AudiosCheckout;
    private String SignatureCheckout;
    private String CheckOutDateTime;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads query
     * results, so this constructor must stay even if others are added.
     */
    public SalesTrackRealmObj() {
    }


    public int getIsRoute() {
        return IsRoute;
    }

    /**
     * On an object managed by a Realm, each setter in this class writes straight to the database
     * and must run inside a write transaction, or Realm throws IllegalStateException. On an
     * unmanaged instance it only changes the Java field.
     */
    public void setIsRoute(int isRoute) {
        IsRoute = isRoute;
    }

    public int getParentJobId() {
        return ParentJobId;
    }

    public void setParentJobId(int parentJobId) {
        ParentJobId = parentJobId;
    }

    public String getAssignedEmployeeID() {
        return AssignedEmployeeID;
    }

    public void setAssignedEmployeeID(String assignedEmployeeID) {
        AssignedEmployeeID = assignedEmployeeID;
    }

    public String getJobID() {
        return JobID;
    }

    /**
     * Sets the primary key. Call this before the object is first saved, because Realm refuses to
     * change the key of an object it already stores.
     */
    public void setJobID(String jobID) {
        JobID = jobID;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    /**
     * AssignmentDate is text, so sorting on it in a query uses string order, which matches time
     * order only if the stored format sorts that way.
     */
    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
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

    public String getJobLocation() {
        return JobLocation;
    }

    public void setJobLocation(String jobLocation) {
        JobLocation = jobLocation;
    }

    public String getCustomerContact() {
        return CustomerContact;
    }

    public void setCustomerContact(String customerContact) {
        CustomerContact = customerContact;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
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

    public String getSalesCollection() {
        return SalesCollection;
    }

    public void setSalesCollection(String salesCollection) {
        SalesCollection = salesCollection;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getIsCheckIn() {
        return IsCheckIn;
    }

    public void setIsCheckIn(String isCheckIn) {
        IsCheckIn = isCheckIn;
    }

    public String getCheckinDateTime() {
        return CheckinDateTime;
    }

    public void setCheckinDateTime(String checkinDateTime) {
        CheckinDateTime = checkinDateTime;
    }

    public String getPurposeVisit() {
        return PurposeVisit;
    }

    public void setPurposeVisit(String purposeVisit) {
        PurposeVisit = purposeVisit;
    }

    public String getAdditionalRemarks() {
        return AdditionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        AdditionalRemarks = additionalRemarks;
    }

    public String getIsClosedSales() {
        return IsClosedSales;
    }

    public void setIsClosedSales(String isClosedSales) {
        IsClosedSales = isClosedSales;
    }

    public String getIsCollectedSales() {
        return IsCollectedSales;
    }

    public void setIsCollectedSales(String isCollectedSales) {
        IsCollectedSales = isCollectedSales;
    }

    public String getIsBuiltRelationship() {
        return IsBuiltRelationship;
    }

    public void setIsBuiltRelationship(String isBuiltRelationship) {
        IsBuiltRelationship = isBuiltRelationship;
    }

    public String getIsCreatedAwarness() {
        return IsCreatedAwarness;
    }

    public void setIsCreatedAwarness(String isCreatedAwarness) {
        IsCreatedAwarness = isCreatedAwarness;
    }

    public String getTotalSales() {
        return TotalSales;
    }

    public void setTotalSales(String totalSales) {
        TotalSales = totalSales;
    }

    public String getTotalSalesCurrency() {
        return TotalSalesCurrency;
    }

    public void setTotalSalesCurrency(String totalSalesCurrency) {
        TotalSalesCurrency = totalSalesCurrency;
    }

    public String getTotalCollection() {
        return TotalCollection;
    }

    public void setTotalCollection(String totalCollection) {
        TotalCollection = totalCollection;
    }

    public String getTotalCollectionCurrency() {
        return TotalCollectionCurrency;
    }

    public void setTotalCollectionCurrency(String totalCollectionCurrency) {
        TotalCollectionCurrency = totalCollectionCurrency;
    }

    public String getImagesCheckout() {
        return ImagesCheckout;
    }

    public void setImagesCheckout(String imagesCheckout) {
        ImagesCheckout = imagesCheckout;
    }

    public String getVideosCheckout() {
        return VideosCheckout;
    }

    public void setVideosCheckout(String videosCheckout) {
        VideosCheckout = videosCheckout;
    }

    public String getAudiosCheckout() {
        return AudiosCheckout;
    }

    public void setAudiosCheckout(String audiosCheckout) {
        AudiosCheckout = audiosCheckout;
    }

    public String getSignatureCheckout() {
        return SignatureCheckout;
    }

    public void setSignatureCheckout(String signatureCheckout) {
        SignatureCheckout = signatureCheckout;
    }

    /**
     * Check-in and check-out times are independent strings; nothing in this class requires
     * check-out to come after check-in, or either to be set.
     */
    public String getCheckOutDateTime() {
        return CheckOutDateTime;
    }

    public void setCheckOutDateTime(String checkOutDateTime) {
        CheckOutDateTime = checkOutDateTime;
    }
}
