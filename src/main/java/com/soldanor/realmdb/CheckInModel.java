/*
 * Realm-persisted record of one check-in: a primary-key Id, user, job and employee ids, and a
 * latitude/longitude pair. Each public getter and setter goes through the matching realmGet$ or
 * realmSet$ method rather than the field. A managed proxy subclass can therefore redirect access
 * to the database, while an unmanaged instance reads and writes the plain fields below.
 */
package com.soldanor.realmdb;

import io.realm.CheckInModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CheckInModel extends RealmObject implements CheckInModelRealmProxyInterface {

    /**
     * Realm keeps Id unique in its table; a new object starts at 0 unless set, so callers must
     * assign distinct ids before storing.
     */
    @PrimaryKey
    private int Id;

    private int userid;
    /**
     * Boxed Double, so a coordinate can be null; unboxing the getter's result into a double would
     * then throw NullPointerException.
     */
    private Double Latitude;

    private Double Longitude;
    private int JobID;
    private int EmployeeID;

    /**
     * When this object is a Realm proxy, its object context is injected at construction; a plain
     * new instance skips this and stays unmanaged.
     */
    public CheckInModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$Id();
    }

    public void setId(int id) {
        realmSet$Id(id);
    }

    public int getUserid() {
        return realmGet$userid();
    }

    public void setUserid(int userid) {
        realmSet$userid(userid);
    }

    public Double getLatitude() {
        return realmGet$Latitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$Latitude(latitude);
    }

    public Double getLongitude() {
        return realmGet$Longitude();
    }

    public void setLongitude(Double longitude) {
        realmSet$Longitude(longitude);
    }

    public int getJobID() {
        return realmGet$JobID();
    }

    public void setJobID(int jobID) {
        realmSet$JobID(jobID);
    }

    public int getEmployeeID() {
        return realmGet$EmployeeID();
    }

    public void setEmployeeID(int employeeID) {
        realmSet$EmployeeID(employeeID);
    }

    /**
     * These accessors touch the fields directly. A managed proxy overrides them, so the fields of
     * a managed object do not hold its stored values.
     */
    @Override
    public int realmGet$EmployeeID() {
        return EmployeeID;
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public int realmGet$JobID() {
        return JobID;
    }

    @Override
    public Double realmGet$Latitude() {
        return Latitude;
    }

    @Override
    public Double realmGet$Longitude() {
        return Longitude;
    }

    @Override
    public int realmGet$userid() {
        return userid;
    }

    @Override
    public void realmSet$EmployeeID(int employeeID) {
        EmployeeID = employeeID;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public void realmSet$JobID(int jobID) {
        JobID = jobID;
    }

    @Override
    public void realmSet$Latitude(Double latitude) {
        Latitude = latitude;
    }

    @Override
    public void realmSet$Longitude(Double longitude) {
        Longitude = longitude;
    }

    @Override
    public void realmSet$userid(int userid) {
        this.userid = userid;
    }
}
