/*
 * Carries a response made of a status, a message and a list of problem reports, each report being
 * a ProblemTypeListBean. PreviousReportAdapter takes that list and shows each entry with either
 * TypeName or OtherProblem as the title, LocalDate as the date and Comments as the body.
 */
package com.soldanor.cic.models;

import java.util.List;

public class PreviousReportModel {


    private int Status;
    private String Message;
    /**
     * Null until set; PreviousReportAdapter calls size() on whatever list it is given.
     */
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
     * Separate from ReportTypeModel.ProblemTypeListBean despite the shared name. This one adds job
     * and report ids, dates, comments and the free-text problem, so imports must name the outer
     * class that is meant.
     */
    public static class ProblemTypeListBean {

        private String ProblemDescription;
        private int JobID;
        private int JobReportAProblemID;
        private boolean IsActive;
        private String AddedDate;
        /**
         * Shown as stored, with no parsing; AddedDate is not read by PreviousReportAdapter.
         */
        private String LocalDate;
        /**
         * When this equals "Other", ignoring case, PreviousReportAdapter shows OtherProblem as the
         * title instead. A null value makes that equalsIgnoreCase call throw.
         */
        private String TypeName;
        private String Comments;
        private String OtherProblem;

        public int getJobReportAProblemID() {
            return JobReportAProblemID;
        }

        public void setJobReportAProblemID(int jobReportAProblemID) {
            JobReportAProblemID = jobReportAProblemID;
        }

        public int getJobID() {
            return JobID;
        }

        public void setJobID(int jobID) {
            JobID = jobID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getProblemDescription() {
            return ProblemDescription;
        }

        public void setProblemDescription(String ProblemDescription) {
            this.ProblemDescription = ProblemDescription;
        }

        public String getOtherProblem() {
            return OtherProblem;
        }

        public void setOtherProblem(String otherProblem) {
            OtherProblem = otherProblem;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            Comments = comments;
        }

        /**
         * The getter is named isIsActive because the boolean field itself is called IsActive.
         */
        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getAddedDate() {
            return AddedDate;
        }

        public void setAddedDate(String AddedDate) {
            this.AddedDate = AddedDate;
        }

        public String getLocalDate() {
            return LocalDate;
        }

        public void setLocalDate(String LocalDate) {
            this.LocalDate = LocalDate;
        }
    }
}
