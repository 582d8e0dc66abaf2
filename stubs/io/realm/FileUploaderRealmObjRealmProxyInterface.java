// Stands in for the interface Realm's annotation processor generates for com.soldanor.realmdb.FileUploaderRealmObj.
package io.realm;

public interface FileUploaderRealmObjRealmProxyInterface {
    int realmGet$ID();
    void realmSet$ID(int value);
    int realmGet$JobID();
    void realmSet$JobID(int value);
    String realmGet$UID();
    void realmSet$UID(String value);
    String realmGet$_data();
    void realmSet$_data(String value);
    String realmGet$fileType();
    void realmSet$fileType(String value);
    String realmGet$filePath();
    void realmSet$filePath(String value);
    String realmGet$token();
    void realmSet$token(String value);
    String realmGet$fileName();
    void realmSet$fileName(String value);
    int realmGet$Pid();
    void realmSet$Pid(int value);
}
