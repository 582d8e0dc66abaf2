/*
 * Holds the fields of one document entry exactly as given, with plain getters and setters and no
 * checks or conversion. The ids are ints that default to 0, the size is a double that defaults to
 * 0.0, and the last modified date stays a string, returned as set.
 */
package com.soldanor.customobjects;

public class FileObject {
    private int DocumentID;
    private int ShareTypeID;
    private String FileAwsName;
    private String FileName;
    private String FileExt;
    private String ImageLink;
    private String LastModifiedDate;
    /**
     * A double, so a fractional size such as 1.5 is kept exactly as set.
     */
    private double ImageSize;

    public int getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(int DocumentID) {
        this.DocumentID = DocumentID;
    }

    public int getShareTypeID() {
        return ShareTypeID;
    }

    public void setShareTypeID(int ShareTypeID) {
        this.ShareTypeID = ShareTypeID;
    }

    public String getFileAwsName() {
        return FileAwsName;
    }

    public void setFileAwsName(String FileAwsName) {
        this.FileAwsName = FileAwsName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileExt() {
        return FileExt;
    }

    public void setFileExt(String FileExt) {
        this.FileExt = FileExt;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String ImageLink) {
        this.ImageLink = ImageLink;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public void setLastModifiedDate(String LastModifiedDate) {
        this.LastModifiedDate = LastModifiedDate;
    }

    public double getImageSize() {
        return ImageSize;
    }

    public void setImageSize(double ImageSize) {
        this.ImageSize = ImageSize;
    }
}
