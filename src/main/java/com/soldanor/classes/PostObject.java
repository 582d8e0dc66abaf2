package com.soldanor.classes;

/**
 * One POST parameter: a string value, or a file (isFile) sent from file_url.
 */
public class PostObject {

    private boolean isFile;
    private String file_url;
    private String string_value;

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getString_value() {
        return string_value;
    }

    public void setString_value(String string_value) {
        this.string_value = string_value;
    }
}
