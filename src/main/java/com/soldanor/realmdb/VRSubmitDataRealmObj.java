/*
 * Holds one visit report ready for submission as a Realm row with an int primary key. It records
 * the employee and job, check-in and check-out times and positions, purpose and remarks, and
 * totals with their currency ids. It also holds int outcome flags, a duration, a token, a
 * signatory and signature value, and a generic _data string. As with the job record, it is a plain
 * set of fields with getters and setters that Realm persists column by column under each field's
 * name.
 */
package com.soldanor.realmdb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VRSubmitDataRealmObj extends RealmObject {


    /**
     * Id is an int key that defaults to 0, so every instance saved without setting it lands on key
     * 0. A second plain insert then throws, and copyToRealmOrUpdate silently replaces the earlier
     * report, so callers must assign distinct ids before saving.
     */
    @PrimaryKey
    int Id;
    int EmployeeID;
    /**
     * JobID is a string like SalesTrackRealmObj's primary key, but nothing here links the two
     * rows, so finding the matching job is left to callers.
     */
    String JobID;
    String Purpose;
    String AdditionalRemarks;
    String TotalSales;
    String TotalCollection;
    /**
     * Int fields default to 0, so a duration or outcome flag that is never set is stored as 0
     * rather than as missing.
     */
    int TimeDuration;
    /**
     * These four outcomes are ints here, whereas the job record keeps the matching flags as
     * strings.
     */
    int ClosedSales;
    int CollectedFunds;
    int BuiltRelationship;
    int CreatedAwarness;
    String UID;
    /**
     * Check-in and check-out positions are stored as text, separately from the job's own Latitude
     * and Longitude, so they can differ from the job location.
     */
    String checkInLatitude;
    String checkInLongitude;
    String checkOutLatitude;
    String checkOutLongitude;
    String signatoryName;
    String CheckinDateTime;
    String CheckOutDateTime;
    String token;
    String salesCurrencyID;
    String collectionCurrencyID;
    String _data;
    String SignatureImageValue;


    /**
     * Realm needs this public no-argument constructor to build instances when reading rows back,
     * so it must remain.
     */
    public VRSubmitDataRealmObj() {
    }

    public int getId() {
        return Id;
    }

    /**
     * On a managed object this setter, like every setter here, must run inside a write
     * transaction. Because Id is the primary key, Realm refuses to change it once the object is
     * stored.
     */
    public void setId(int id) {
        Id = id;
    }

    public String getSignatoryName() {
        return signatoryName;
    }

    public void setSignatoryName(String signatoryName) {
        this.signatoryName = signatoryName;
    }

    public String getCheckInLatitude() {
        return checkInLatitude;
    }

    public void setCheckInLatitude(String checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public String getCheckInLongitude() {
        return checkInLongitude;
    }

    public void setCheckInLongitude(String checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public String getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public void setCheckOutLatitude(String checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public String getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setCheckOutLongitude(String checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public String getJobID() {
        return JobID;
    }

    public void setJobID(String jobID) {
        JobID = jobID;
    }

    public String get_data() {
        return _data;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSalesCurrencyID() {
        return salesCurrencyID;
    }

    public void setSalesCurrencyID(String salesCurrencyID) {
        this.salesCurrencyID = salesCurrencyID;
    }

    public String getCollectionCurrencyID() {
        return collectionCurrencyID;
    }

    public void setCollectionCurrencyID(String collectionCurrencyID) {
        this.collectionCurrencyID = collectionCurrencyID;
    }

    public String getSignatureImageValue() {
        return SignatureImageValue;
    }

    public void setSignatureImageValue(String signatureImageValue) {
        SignatureImageValue = signatureImageValue;
    }

    public int getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(int employeeID) {
        EmployeeID = employeeID;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getAdditionalRemarks() {
        return AdditionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        AdditionalRemarks = additionalRemarks;
    }

    public String getTotalSales() {
        return TotalSales;
    }

    public void setTotalSales(String totalSales) {
        TotalSales = totalSales;
    }

    public String getTotalCollection() {
        return TotalCollection;
    }

    public void setTotalCollection(String totalCollection) {
        TotalCollection = totalCollection;
    }

    public int getTimeDuration() {
        return TimeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        TimeDuration = timeDuration;
    }

    public int getClosedSales() {
        return ClosedSales;
    }

    public void setClosedSales(int closedSales) {
        ClosedSales = closedSales;
    }

    public int getCollectedFunds() {
        return CollectedFunds;
    }

    public void setCollectedFunds(int collectedFunds) {
        CollectedFunds = collectedFunds;
    }

    public int getBuiltRelationship() {
        return BuiltRelationship;
    }

    public void setBuiltRelationship(int builtRelationship) {
        BuiltRelationship = builtRelationship;
    }

    public int getCreatedAwarness() {
        return CreatedAwarness;
    }

    public void setCreatedAwarness(int createdAwarness) {
        CreatedAwarness = createdAwarness;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCheckinDateTime() {
        return CheckinDateTime;
    }

    public void setCheckinDateTime(String checkinDateTime) {
        CheckinDateTime = checkinDateTime;
    }

    public String getCheckOutDateTime() {
        return CheckOutDateTime;
    }

    public void setCheckOutDateTime(String checkOutDateTime) {
        CheckOutDateTime = checkOutDateTime;
    }
}
