/*
 * Stores one task's title, people, id, start date and time and two int codes as a mutable holder
 * with package-visible fields and no logic.
 */
package com.soldanor.customobjects;

public class TaskObject {
    String Title;
    String AssignTo;
    String CreatedBy;
    /**
     * AppointmentTaskID defaults to 0, which is what getAppointmentTaskID returns before any
     * setter call.
     */
    int AppointmentTaskID;
    String StartDate;
    String StartTime;
    /**
     * taskType and taskStatus are plain ints with no constants or checks here, so any value is
     * accepted and an unset one reads as 0.
     */
    int taskType;
    int taskStatus;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getAppointmentTaskID() {
        return AppointmentTaskID;
    }

    public void setAppointmentTaskID(int appointmentTaskID) {
        AppointmentTaskID = appointmentTaskID;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAssignTo() {
        return AssignTo;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }


}
