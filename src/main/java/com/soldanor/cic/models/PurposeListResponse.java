package com.soldanor.cic.models;

import java.util.List;

/**
 * Gson model of the SALESCHECKOUTPURPOSEDROPDOWN reply; field names follow the JSON keys.
 */
public class PurposeListResponse {

    private int Status;
    private List<PurposeLstBean> PurposeLst;

    public int getStatus() {
        return Status;
    }

    public List<PurposeLstBean> getPurposeLst() {
        return PurposeLst;
    }

    public static class PurposeLstBean {

        private String Value;

        public String getValue() {
            return Value;
        }
    }
}
