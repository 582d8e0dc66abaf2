// Stands in for the interface Realm's annotation processor generates for com.soldanor.realmdb.CheckInModel.
package io.realm;

public interface CheckInModelRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int value);
    int realmGet$userid();
    void realmSet$userid(int value);
    Double realmGet$Latitude();
    void realmSet$Latitude(Double value);
    Double realmGet$Longitude();
    void realmSet$Longitude(Double value);
    int realmGet$JobID();
    void realmSet$JobID(int value);
    int realmGet$EmployeeID();
    void realmSet$EmployeeID(int value);
}
