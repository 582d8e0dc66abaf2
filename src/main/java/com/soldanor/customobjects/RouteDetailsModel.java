/*
 * Models a route as a tree of Serializable beans: a top-level record with status, message, name,
 * salesperson, plan status and date, holding two nested detail beans. Each nested bean repeats the
 * status-and-message pair and carries its own list of per-job entries: tracker rows with one
 * coordinate pair and a sequence number, and attached jobs with three coordinate pairs plus pickup
 * and drop windows. No code here fills, links or checks these parts, so the two lists are
 * independent and nothing matches their entries by job.
 */
package com.soldanor.customobjects;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes previously serialized instances fail to deserialize with
 * InvalidClassException. Serializing an instance also needs the List objects held by the nested
 * beans to be Serializable, which ArrayList is.
 */
public class RouteDetailsModel implements Serializable {

    /**
     * Status is a primitive int, so an unset value reads as 0; the nested beans each hold their
     * own Status and Message, which are not copied from or checked against these.
     */
    private int Status;
    private String Message;
    private String RouteName;
    private String SalesPerson;
    private String RoutePlanStatus;
    private String RouteDate;
    /**
     * Both nested beans are held by reference and start as null, so
     * getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng() throws NullPointerException
     * unless both levels were set.
     */
    private RouteTrackerDetailsBean RouteTrackerDetails;
    private JobAttachedWithRouteDetailsBean JobAttachedWithRouteDetails;

    public int getStatus() {
        return Status;
    }

    /**
     * The parameter shares the field's name, so this. is required here and in the other setters
     * written this way; dropping it assigns the parameter to itself and the field keeps its old
     * value.
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public String getSalesPerson() {
        return SalesPerson;
    }

    public void setSalesPerson(String SalesPerson) {
        this.SalesPerson = SalesPerson;
    }

    public String getRoutePlanStatus() {
        return RoutePlanStatus;
    }

    public void setRoutePlanStatus(String RoutePlanStatus) {
        this.RoutePlanStatus = RoutePlanStatus;
    }

    public String getRouteDate() {
        return RouteDate;
    }

    public void setRouteDate(String RouteDate) {
        this.RouteDate = RouteDate;
    }

    /**
     * Returns the stored reference, so changes a caller makes to the returned bean are visible
     * through this model.
     */
    public RouteTrackerDetailsBean getRouteTrackerDetails() {
        return RouteTrackerDetails;
    }

    public void setRouteTrackerDetails(RouteTrackerDetailsBean RouteTrackerDetails) {
        this.RouteTrackerDetails = RouteTrackerDetails;
    }

    public JobAttachedWithRouteDetailsBean getJobAttachedWithRouteDetails() {
        return JobAttachedWithRouteDetails;
    }

    public void setJobAttachedWithRouteDetails(JobAttachedWithRouteDetailsBean JobAttachedWithRouteDetails) {
        this.JobAttachedWithRouteDetails = JobAttachedWithRouteDetails;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing RouteDetailsModel and can be
     * built and serialized on its own; the same holds for every nested bean in this file.
     */
    public static class RouteTrackerDetailsBean implements Serializable {

        private int Status;
        private String Message;
        private List<MultipleJobRouteTrackerLatlngBean> MultipleJobRouteTrackerLatlng;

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

        /**
         * Returns the list object itself, not a copy, so adding or removing entries through the
         * result changes this bean; it is null until the setter runs.
         */
        public List<MultipleJobRouteTrackerLatlngBean> getMultipleJobRouteTrackerLatlng() {
            return MultipleJobRouteTrackerLatlng;
        }

        /**
         * Stores the given list reference as is; null and an empty list are both accepted, and
         * nothing orders the entries by SequenceNo.
         */
        public void setMultipleJobRouteTrackerLatlng(List<MultipleJobRouteTrackerLatlngBean> MultipleJobRouteTrackerLatlng) {
            this.MultipleJobRouteTrackerLatlng = MultipleJobRouteTrackerLatlng;
        }

        /**
         * JobID here is a String while the attached-job bean declares it as an int, so matching a
         * tracker row to an attached job means converting one side, e.g. the String "42" against
         * the int 42.
         */
        public static class MultipleJobRouteTrackerLatlngBean implements Serializable {
            private String IsPickLocation;
            private String JobTitle;
            private String JobID;
            private String AssignmentDate;
            private String CustomerCompany;
            private int Status;
            private String JobDescription;
            private String CustomerName;
            private String CustomerContact;
            private String Location;
            private String JobInfo;
            private String PickupDate;
            private String PickupTimeFrom;
            private String PickupTimeTo;
            private String DropDate;
            private String DropTimeFrom;
            private String DropTimeTo;
            private String JobIDAttachedWithRoute;
            /**
             * SequenceNo is an int that defaults to 0, so entries whose number was never set all
             * read 0 and sort together ahead of any positive sequence numbers.
             */
            private int SequenceNo;

            public String getJobIDAttachedWithRoute() {
                return JobIDAttachedWithRoute;
            }

            /**
             * Assigns without this. because the parameter name starts in lower case and so does
             * not hide the field.
             */
            public void setJobIDAttachedWithRoute(String jobIDAttachedWithRoute) {
                JobIDAttachedWithRoute = jobIDAttachedWithRoute;
            }

            public int getSequenceNo() {
                return SequenceNo;
            }

            public void setSequenceNo(int sequenceNo) {
                SequenceNo = sequenceNo;
            }

            /**
             * Latitude and Longitude are declared further down; Java lets methods use fields
             * declared after them, so their position does not change behaviour.
             */
            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double latitude) {
                Latitude = latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double longitude) {
                Longitude = longitude;
            }

            /**
             * Primitive doubles default to 0.0, so a row whose coordinates were never set reads as
             * the point 0.0, 0.0 rather than as missing.
             */
            private double Latitude;
            private double Longitude;

            public int getJobRouteStatus() {
                return JobRouteStatus;
            }

            public void setJobRouteStatus(int jobRouteStatus) {
                JobRouteStatus = jobRouteStatus;
            }

            /**
             * JobRouteStatus is kept apart from Status; both are ints starting at 0 and no code
             * here keeps them consistent.
             */
            private int JobRouteStatus;

            /**
             * IsPickLocation is held as a String rather than a boolean, so callers compare its
             * text themselves; null is returned when it was never set.
             */
            public String getIsPickLocation() {
                return IsPickLocation;
            }

            public void setIsPickLocation(String isPickLocation) {
                IsPickLocation = isPickLocation;
            }

            public String getJobTitle() {
                return JobTitle;
            }

            public void setJobTitle(String JobTitle) {
                this.JobTitle = JobTitle;
            }

            public String getJobID() {
                return JobID;
            }

            public void setJobID(String JobID) {
                this.JobID = JobID;
            }

            public String getAssignmentDate() {
                return AssignmentDate;
            }

            public void setAssignmentDate(String AssignmentDate) {
                this.AssignmentDate = AssignmentDate;
            }

            public String getCustomerCompany() {
                return CustomerCompany;
            }

            public void setCustomerCompany(String CustomerCompany) {
                this.CustomerCompany = CustomerCompany;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getJobDescription() {
                return JobDescription;
            }

            public void setJobDescription(String JobDescription) {
                this.JobDescription = JobDescription;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public void setCustomerName(String CustomerName) {
                this.CustomerName = CustomerName;
            }

            public String getCustomerContact() {
                return CustomerContact;
            }

            public void setCustomerContact(String CustomerContact) {
                this.CustomerContact = CustomerContact;
            }

            public String getLocation() {
                return Location;
            }

            public void setLocation(String Location) {
                this.Location = Location;
            }

            public String getJobInfo() {
                return JobInfo;
            }

            public void setJobInfo(String JobInfo) {
                this.JobInfo = JobInfo;
            }

            public String getPickupDate() {
                return PickupDate;
            }

            public void setPickupDate(String PickupDate) {
                this.PickupDate = PickupDate;
            }

            public String getPickupTimeFrom() {
                return PickupTimeFrom;
            }

            public void setPickupTimeFrom(String PickupTimeFrom) {
                this.PickupTimeFrom = PickupTimeFrom;
            }

            public String getPickupTimeTo() {
                return PickupTimeTo;
            }

            public void setPickupTimeTo(String PickupTimeTo) {
                this.PickupTimeTo = PickupTimeTo;
            }

            public String getDropDate() {
                return DropDate;
            }

            public void setDropDate(String DropDate) {
                this.DropDate = DropDate;
            }

            public String getDropTimeFrom() {
                return DropTimeFrom;
            }

            public void setDropTimeFrom(String DropTimeFrom) {
                this.DropTimeFrom = DropTimeFrom;
            }

            public String getDropTimeTo() {
                return DropTimeTo;
            }

            public void setDropTimeTo(String DropTimeTo) {
                this.DropTimeTo = DropTimeTo;
            }
        }
    }

    /**
     * Mirrors RouteTrackerDetailsBean with its own Status, Message and list; the two beans share
     * no code, so a change to one's shape has to be repeated by hand on the other if they should
     * match.
     */
    public static class JobAttachedWithRouteDetailsBean implements Serializable {

        private int Status;
        private String Message;
        private List<MultipleJobAttachedWithRouteBean> MultipleJobAttachedWithRoute;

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

        /**
         * Returns the live list reference, so a caller's edits change this bean's content; null
         * until setMultipleJobAttachedWithRoute is called.
         */
        public List<MultipleJobAttachedWithRouteBean> getMultipleJobAttachedWithRoute() {
            return MultipleJobAttachedWithRoute;
        }

        public void setMultipleJobAttachedWithRoute(List<MultipleJobAttachedWithRouteBean> MultipleJobAttachedWithRoute) {
            this.MultipleJobAttachedWithRoute = MultipleJobAttachedWithRoute;
        }

        /**
         * Carries three coordinate pairs, Latitude/Longitude, PickUpLatitude/PickUpLongitude and
         * Latitude1/Longitude1, each an independent double defaulting to 0.0; setting one pair
         * leaves the others at their old values.
         */
        public static class MultipleJobAttachedWithRouteBean implements Serializable {

            private String RoutePlanName;
            private String SalesPerson;
            private String JobTitle;
            /**
             * JobID is an int here, so an unset id reads as 0 and ids are limited to the int
             * range, at most 2147483647.
             */
            private int JobID;
            private double Latitude;
            private double Longitude;
            private String AssignmentDate;
            private String CustomerCompany;
            private int Status;
            private double PickUpLatitude;
            private double PickUpLongitude;
            /**
             * PickupLocation and JobLocation are free-text Strings stored separately from the
             * numeric coordinates; nothing here checks that the text and the numbers describe the
             * same place.
             */
            private String PickupLocation;
            private String JobDescription;
            private String CustomerName;
            private String CustomerContact;
            private double Latitude1;
            private double Longitude1;
            private String JobLocation;
            private String JobInfo;
            /**
             * Pickup and drop dates and time windows are all plain Strings, so their format and
             * whether From comes before To are not checked here.
             */
            private String PickupDate;
            private String PickupTimeFrom;
            private String PickupTimeTo;
            private String DropDate;
            private String DropTimeFrom;
            private String DropTimeTo;
            /**
             * JobRouteStatus and Status are separate ints both starting at 0; setting one never
             * touches the other.
             */
            private int JobRouteStatus;

            public String getRoutePlanName() {
                return RoutePlanName;
            }

            public void setRoutePlanName(String RoutePlanName) {
                this.RoutePlanName = RoutePlanName;
            }

            public String getSalesPerson() {
                return SalesPerson;
            }

            public void setSalesPerson(String SalesPerson) {
                this.SalesPerson = SalesPerson;
            }

            public String getJobTitle() {
                return JobTitle;
            }

            public void setJobTitle(String JobTitle) {
                this.JobTitle = JobTitle;
            }

            public int getJobID() {
                return JobID;
            }

            /**
             * Takes a primitive int, so a caller holding a String or an Integer must convert it
             * first; unboxing a null Integer throws NullPointerException.
             */
            public void setJobID(int JobID) {
                this.JobID = JobID;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public String getAssignmentDate() {
                return AssignmentDate;
            }

            public void setAssignmentDate(String AssignmentDate) {
                this.AssignmentDate = AssignmentDate;
            }

            public String getCustomerCompany() {
                return CustomerCompany;
            }

            public void setCustomerCompany(String CustomerCompany) {
                this.CustomerCompany = CustomerCompany;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public double getPickUpLatitude() {
                return PickUpLatitude;
            }

            public void setPickUpLatitude(double PickUpLatitude) {
                this.PickUpLatitude = PickUpLatitude;
            }

            public double getPickUpLongitude() {
                return PickUpLongitude;
            }

            public void setPickUpLongitude(double PickUpLongitude) {
                this.PickUpLongitude = PickUpLongitude;
            }

            public String getPickupLocation() {
                return PickupLocation;
            }

            public void setPickupLocation(String PickupLocation) {
                this.PickupLocation = PickupLocation;
            }

            public String getJobDescription() {
                return JobDescription;
            }

            public void setJobDescription(String JobDescription) {
                this.JobDescription = JobDescription;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public void setCustomerName(String CustomerName) {
                this.CustomerName = CustomerName;
            }

            public String getCustomerContact() {
                return CustomerContact;
            }

            public void setCustomerContact(String CustomerContact) {
                this.CustomerContact = CustomerContact;
            }

            public double getLatitude1() {
                return Latitude1;
            }

            public void setLatitude1(double Latitude1) {
                this.Latitude1 = Latitude1;
            }

            public double getLongitude1() {
                return Longitude1;
            }

            public void setLongitude1(double Longitude1) {
                this.Longitude1 = Longitude1;
            }

            public String getJobLocation() {
                return JobLocation;
            }

            public void setJobLocation(String JobLocation) {
                this.JobLocation = JobLocation;
            }

            public String getJobInfo() {
                return JobInfo;
            }

            public void setJobInfo(String JobInfo) {
                this.JobInfo = JobInfo;
            }

            public String getPickupDate() {
                return PickupDate;
            }

            public void setPickupDate(String PickupDate) {
                this.PickupDate = PickupDate;
            }

            public String getPickupTimeFrom() {
                return PickupTimeFrom;
            }

            public void setPickupTimeFrom(String PickupTimeFrom) {
                this.PickupTimeFrom = PickupTimeFrom;
            }

            public String getPickupTimeTo() {
                return PickupTimeTo;
            }

            public void setPickupTimeTo(String PickupTimeTo) {
                this.PickupTimeTo = PickupTimeTo;
            }

            public String getDropDate() {
                return DropDate;
            }

            public void setDropDate(String DropDate) {
                this.DropDate = DropDate;
            }

            public String getDropTimeFrom() {
                return DropTimeFrom;
            }

            public void setDropTimeFrom(String DropTimeFrom) {
                this.DropTimeFrom = DropTimeFrom;
            }

            public String getDropTimeTo() {
                return DropTimeTo;
            }

            public void setDropTimeTo(String DropTimeTo) {
                this.DropTimeTo = DropTimeTo;
            }

            public int getJobRouteStatus() {
                return JobRouteStatus;
            }

            /**
             * Like the other setters it stores the value unchecked, so negative or unknown status
             * codes are kept as given.
             */
            public void setJobRouteStatus(int JobRouteStatus) {
                this.JobRouteStatus = JobRouteStatus;
            }
        }
    }
}
