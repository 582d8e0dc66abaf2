/*
 * Carries a list of report types: a status, a message, and ProblemTypeListBean entries that pair a
 * type id with its name and description.
 */
package com.soldanor.cic.models;

import java.util.List;

public class ReportTypeModel {


    private int Status;
    private String Message;
    private List<ProblemTypeListBean> ProblemTypeList;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ProblemTypeListBean> getProblemTypeList() {
        return ProblemTypeList;
    }

    public void setProblemTypeList(List<ProblemTypeListBean> ProblemTypeList) {
        this.ProblemTypeList = ProblemTypeList;
    }

    /**
     * Shares its simple name with PreviousReportModel.ProblemTypeListBean but is a different type
     * with only these three fields, so the two lists cannot be exchanged.
     */
    public static class ProblemTypeListBean {

        /**
         * PreviousReportAdapter treats the type name "Other" specially on previous reports; this
         * class gives the name no such meaning.
         */
        private String TypeName;
        private int ProblemTypeID;
        private String ProblemDescription;

        public int getProblemTypeID() {
            return ProblemTypeID;
        }

        public void setProblemTypeID(int ProblemTypeID) {
            this.ProblemTypeID = ProblemTypeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getProblemDescription() {
            return ProblemDescription;
        }

        public void setProblemDescription(String ProblemDescription) {
            this.ProblemDescription = ProblemDescription;
        }
    }
}
