/*
 * Realm-persisted record of one file's details: a primary-key ID, job id, UID, _data, file type,
 * path, name, token and Pid. As in CheckInModel, the public accessors call realmGet$/realmSet$
 * methods instead of the fields. A managed proxy subclass can route those calls to the database,
 * while an unmanaged copy uses the fields. No method validates or transforms a value; each setter
 * stores exactly what it is given.
 */
package com.soldanor.realmdb;

import io.realm.FileUploaderRealmObjRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FileUploaderRealmObj extends RealmObject implements FileUploaderRealmObjRealmProxyInterface {

    /**
     * ID is the primary key and an int defaulting to 0, so two records stored without setting it
     * collide on the same key.
     */
    @PrimaryKey
    private int ID;
    private int JobID;
    /**
     * String fields default to null, and their setters accept null without checks, so readers must
     * handle absent values.
     */
    private String UID;
    private String _data;
    private String fileType;
    private String filePath;
    private String token;
    private String fileName;
    /**
     * Pid is a plain int defaulting to 0, not a Realm relation; any link it stands for is kept by
     * callers.
     */
    private int Pid;

    /**
     * Injects the object context only for a Realm proxy; an instance built with new stays
     * unmanaged until copied into a Realm.
     */
    public FileUploaderRealmObj() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each field has a public pair that always delegates to its realmGet$/realmSet$ pair, so
     * changing a field's type means changing both pairs together.
     */
    public String getUID() {
        return realmGet$UID();
    }

    public void setUID(String UID) {
        realmSet$UID(UID);
    }

    public String get_data() {
        return realmGet$_data();
    }

    public void set_data(String _data) {
        realmSet$_data(_data);
    }

    public String getFileType() {
        return realmGet$fileType();
    }

    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public int getJobID() {
        return realmGet$JobID();
    }

    public void setJobID(int jobID) {
        realmSet$JobID(jobID);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public int getID() {
        return realmGet$ID();
    }

    public void setID(int ID) {
        realmSet$ID(ID);
    }

    public int getPid() {
        return realmGet$Pid();
    }

    public void setPid(int pid) {
        realmSet$Pid(pid);
    }

    /**
     * Direct field reads, used only while the object is unmanaged; a managed proxy overrides each
     * of these.
     */
    @Override
    public int realmGet$ID() {
        return ID;
    }

    @Override
    public int realmGet$JobID() {
        return JobID;
    }

    @Override
    public int realmGet$Pid() {
        return Pid;
    }

    @Override
    public String realmGet$UID() {
        return UID;
    }

    @Override
    public String realmGet$_data() {
        return _data;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public String realmGet$fileType() {
        return fileType;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    /**
     * Direct field writes; on an unmanaged object nothing reaches the database until the object is
     * copied into a Realm.
     */
    @Override
    public void realmSet$ID(int ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$JobID(int jobID) {
        JobID = jobID;
    }

    @Override
    public void realmSet$Pid(int pid) {
        Pid = pid;
    }

    @Override
    public void realmSet$UID(String UID) {
        this.UID = UID;
    }

    @Override
    public void realmSet$_data(String _data) {
        this._data = _data;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$fileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }
}
