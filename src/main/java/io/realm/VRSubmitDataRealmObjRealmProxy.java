/*
 * Maps the VRSubmitDataRealmObj model onto the Realm table class_VRSubmitDataRealmObj, which has
 * 25 columns keyed by the int primary key Id. Each realmGet$/realmSet$ accessor reads or writes
 * the proxy's current row through proxyState, using column positions cached in the nested
 * ColumnInfo class. Static helpers declare and check the schema, build rows from JSON, copy
 * unmanaged objects in by primary key and copy managed rows back out. A proxy binds to a row only
 * through the thread-local BaseRealm.objectContext, so every helper here that builds one sets that
 * context first and clears it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.soldanor.realmdb.VRSubmitDataRealmObj;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that a managed row can be handed out wherever a VRSubmitDataRealmObj is
 * expected. Every accessor override below goes to the row instead of to Java fields, and the proxy
 * is usable only after realm$injectObjectContext has set proxyState and columnInfo.
 */
public class VRSubmitDataRealmObjRealmProxy extends VRSubmitDataRealmObj
    implements RealmObjectProxy, VRSubmitDataRealmObjRealmProxyInterface {

    /**
     * Caches the column position of each of the 25 persisted fields for one table. The positions
     * are resolved once by name, so accessors and the native insert paths can address columns by
     * number. It is Cloneable, so a copy can be taken and later refreshed through
     * copyColumnInfoFrom.
     */
    static final class VRSubmitDataRealmObjColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these 25 fields holds the position of the same-named column in
         * class_VRSubmitDataRealmObj. Getters, setters, insert and insertOrUpdate pass them
         * straight to Row and Table calls, so a wrong value would read or write another column of
         * the same row without any error.
         */
        public long IdIndex;
        public long JobIDIndex;
        public long _dataIndex;
        public long tokenIndex;
        public long salesCurrencyIDIndex;
        public long collectionCurrencyIDIndex;
        public long checkInLatitudeIndex;
        public long checkInLongitudeIndex;
        public long checkOutLatitudeIndex;
        public long checkOutLongitudeIndex;
        public long signatoryNameIndex;
        public long SignatureImageValueIndex;
        public long TimeDurationIndex;
        public long PurposeIndex;
        public long AdditionalRemarksIndex;
        public long ClosedSalesIndex;
        public long CollectedFundsIndex;
        public long BuiltRelationshipIndex;
        public long CreatedAwarnessIndex;
        public long TotalSalesIndex;
        public long TotalCollectionIndex;
        public long EmployeeIDIndex;
        public long CheckinDateTimeIndex;
        public long CheckOutDateTimeIndex;
        public long UIDIndex;

        /**
         * Resolves every field name against the given table through getValidColumnIndex, passing
         * the file path and class name along with the column name. Each result goes into its typed
         * field and also into a name-keyed map. The field order here matches FIELD_NAMES and
         * createRealmObjectSchema.
         */
        VRSubmitDataRealmObjColumnInfo(String path, Table table) {
            // The initial capacity of 25 gives one slot per column registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(25);
            // Id is the primary key column; validateTable later checks that the table's primary
            // key is exactly this index.
            this.IdIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "Id");
            indicesMap.put("Id", this.IdIndex);

            this.JobIDIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "JobID");
            indicesMap.put("JobID", this.JobIDIndex);

            // The leading underscore is part of the stored column name, so the lookup key must be
            // "_data" exactly.
            this._dataIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "_data");
            indicesMap.put("_data", this._dataIndex);

            this.tokenIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "token");
            indicesMap.put("token", this.tokenIndex);

            this.salesCurrencyIDIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "salesCurrencyID");
            indicesMap.put("salesCurrencyID", this.salesCurrencyIDIndex);

            this.collectionCurrencyIDIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "collectionCurrencyID");
            indicesMap.put("collectionCurrencyID", this.collectionCurrencyIDIndex);

            this.checkInLatitudeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "checkInLatitude");
            indicesMap.put("checkInLatitude", this.checkInLatitudeIndex);

            this.checkInLongitudeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "checkInLongitude");
            indicesMap.put("checkInLongitude", this.checkInLongitudeIndex);

            this.checkOutLatitudeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "checkOutLatitude");
            indicesMap.put("checkOutLatitude", this.checkOutLatitudeIndex);

            this.checkOutLongitudeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "checkOutLongitude");
            indicesMap.put("checkOutLongitude", this.checkOutLongitudeIndex);

            this.signatoryNameIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "signatoryName");
            indicesMap.put("signatoryName", this.signatoryNameIndex);

            this.SignatureImageValueIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "SignatureImageValue");
            indicesMap.put("SignatureImageValue", this.SignatureImageValueIndex);

            this.TimeDurationIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "TimeDuration");
            indicesMap.put("TimeDuration", this.TimeDurationIndex);

            this.PurposeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "Purpose");
            indicesMap.put("Purpose", this.PurposeIndex);

            this.AdditionalRemarksIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "AdditionalRemarks");
            indicesMap.put("AdditionalRemarks", this.AdditionalRemarksIndex);

            this.ClosedSalesIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "ClosedSales");
            indicesMap.put("ClosedSales", this.ClosedSalesIndex);

            this.CollectedFundsIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "CollectedFunds");
            indicesMap.put("CollectedFunds", this.CollectedFundsIndex);

            this.BuiltRelationshipIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "BuiltRelationship");
            indicesMap.put("BuiltRelationship", this.BuiltRelationshipIndex);

            this.CreatedAwarnessIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "CreatedAwarness");
            indicesMap.put("CreatedAwarness", this.CreatedAwarnessIndex);

            this.TotalSalesIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "TotalSales");
            indicesMap.put("TotalSales", this.TotalSalesIndex);

            this.TotalCollectionIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "TotalCollection");
            indicesMap.put("TotalCollection", this.TotalCollectionIndex);

            this.EmployeeIDIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "EmployeeID");
            indicesMap.put("EmployeeID", this.EmployeeIDIndex);

            this.CheckinDateTimeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "CheckinDateTime");
            indicesMap.put("CheckinDateTime", this.CheckinDateTimeIndex);

            this.CheckOutDateTimeIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "CheckOutDateTime");
            indicesMap.put("CheckOutDateTime", this.CheckOutDateTimeIndex);

            // UID is registered last, which matches its position as the 25th entry in FIELD_NAMES.
            this.UIDIndex = getValidColumnIndex(path, table, "VRSubmitDataRealmObj", "UID");
            indicesMap.put("UID", this.UIDIndex);

            // Publishes the name-to-index map to the ColumnInfo base. Code that holds only a field
            // name, such as "EmployeeID", then gets the same index that the typed field holds.
            setIndicesMap(indicesMap);
        }

        /**
         * Refreshes this instance in place from another instance of the same class, so every proxy
         * already holding this object in its columnInfo field sees the new positions without being
         * rebuilt. Passing any other ColumnInfo subclass fails at the cast with
         * ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final VRSubmitDataRealmObjColumnInfo otherInfo = (VRSubmitDataRealmObjColumnInfo) other;
            // Every one of the 25 typed positions is copied, so none keeps a value from the
            // earlier layout.
            this.IdIndex = otherInfo.IdIndex;
            this.JobIDIndex = otherInfo.JobIDIndex;
            this._dataIndex = otherInfo._dataIndex;
            this.tokenIndex = otherInfo.tokenIndex;
            this.salesCurrencyIDIndex = otherInfo.salesCurrencyIDIndex;
            this.collectionCurrencyIDIndex = otherInfo.collectionCurrencyIDIndex;
            this.checkInLatitudeIndex = otherInfo.checkInLatitudeIndex;
            this.checkInLongitudeIndex = otherInfo.checkInLongitudeIndex;
            this.checkOutLatitudeIndex = otherInfo.checkOutLatitudeIndex;
            this.checkOutLongitudeIndex = otherInfo.checkOutLongitudeIndex;
            this.signatoryNameIndex = otherInfo.signatoryNameIndex;
            this.SignatureImageValueIndex = otherInfo.SignatureImageValueIndex;
            this.TimeDurationIndex = otherInfo.TimeDurationIndex;
            this.PurposeIndex = otherInfo.PurposeIndex;
            this.AdditionalRemarksIndex = otherInfo.AdditionalRemarksIndex;
            this.ClosedSalesIndex = otherInfo.ClosedSalesIndex;
            this.CollectedFundsIndex = otherInfo.CollectedFundsIndex;
            this.BuiltRelationshipIndex = otherInfo.BuiltRelationshipIndex;
            this.CreatedAwarnessIndex = otherInfo.CreatedAwarnessIndex;
            this.TotalSalesIndex = otherInfo.TotalSalesIndex;
            this.TotalCollectionIndex = otherInfo.TotalCollectionIndex;
            this.EmployeeIDIndex = otherInfo.EmployeeIDIndex;
            this.CheckinDateTimeIndex = otherInfo.CheckinDateTimeIndex;
            this.CheckOutDateTimeIndex = otherInfo.CheckOutDateTimeIndex;
            this.UIDIndex = otherInfo.UIDIndex;

            // The indices map is taken from the other instance rather than rebuilt, which keeps
            // name lookups consistent with the typed fields copied just above.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows ColumnInfo's clone result to this type, so callers can read the typed index
         * fields without a cast of their own.
         */
        @Override
        public final VRSubmitDataRealmObjColumnInfo clone() {
            return (VRSubmitDataRealmObjColumnInfo) super.clone();
        }

    }
    /**
     * Column positions for this proxy's table. They are taken from the object context in
     * realm$injectObjectContext and read by every accessor.
     */
    private VRSubmitDataRealmObjColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag, the default-value flag and the excluded
     * fields for this proxy. It stays null until realm$injectObjectContext runs, and every
     * instance accessor here dereferences it, so using a proxy before injection throws
     * NullPointerException.
     */
    private ProxyState<VRSubmitDataRealmObj> proxyState;
    /**
     * The 25 persisted field names in column order. The list is shared by every instance and
     * returned from getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order as the column info constructor and createRealmObjectSchema, so
        // position 0 is Id and position 24 is UID.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("Id");
        fieldNames.add("JobID");
        fieldNames.add("_data");
        fieldNames.add("token");
        fieldNames.add("salesCurrencyID");
        fieldNames.add("collectionCurrencyID");
        fieldNames.add("checkInLatitude");
        fieldNames.add("checkInLongitude");
        fieldNames.add("checkOutLatitude");
        fieldNames.add("checkOutLongitude");
        fieldNames.add("signatoryName");
        fieldNames.add("SignatureImageValue");
        fieldNames.add("TimeDuration");
        fieldNames.add("Purpose");
        fieldNames.add("AdditionalRemarks");
        fieldNames.add("ClosedSales");
        fieldNames.add("CollectedFunds");
        fieldNames.add("BuiltRelationship");
        fieldNames.add("CreatedAwarness");
        fieldNames.add("TotalSales");
        fieldNames.add("TotalCollection");
        fieldNames.add("EmployeeID");
        fieldNames.add("CheckinDateTime");
        fieldNames.add("CheckOutDateTime");
        fieldNames.add("UID");
        // Wrapped read-only, so callers of getFieldNames cannot add or remove names from the
        // shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only io.realm code can build a proxy, and it must first load
     * BaseRealm.objectContext on the current thread so that realm$injectObjectContext can bind the
     * row.
     */
    VRSubmitDataRealmObjRealmProxy() {
        // Ends the construction phase. Before this call, setters obey the default-value flag and
        // Id writes are dropped. After it, setters write through the row directly and realmSet$Id
        // throws. proxyState must already be set when this line runs, or it throws
        // NullPointerException.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described by the thread-local object context. Callers such as
     * copyOrUpdate call objectContext.set just before new and clear the context in a finally
     * block, so the context is meaningful only during that construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once the proxy is bound, so a second call cannot rebind it to whatever row
        // the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The context is read per thread, so the set call that prepared it must have happened on
        // this same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context carries a generic ColumnInfo. The cast relies on the caller having loaded
        // this class's info, which every set call in this file does by asking the schema for
        // VRSubmitDataRealmObj.
        this.columnInfo = (VRSubmitDataRealmObjColumnInfo) context.getColumnInfo();
        // Created before the four setters below because they store into it. The realm, row,
        // default-value flag and excluded fields are all copied over, so the proxy keeps them
        // after the context is cleared.
        this.proxyState = new ProxyState<VRSubmitDataRealmObj>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. checkIfValid throws if the Realm is closed or used from another
     * thread. The stored long is narrowed to int, so only values within int range come back
     * unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$Id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.IdIndex);
    }

    /**
     * Id can be set only by the row-creation path. During construction this returns without
     * writing, because the row already got its key from createObjectInternal or
     * addEmptyRowWithPrimaryKey. After construction any call throws RealmException, whatever the
     * value.
     */
    public void realmSet$Id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check comes first, so a call on a closed Realm reports that problem rather
        // than the primary key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'Id' cannot be changed after object was created.");
    }

    /**
     * Returns the JobID cell as stored, or null when the cell is null. Nothing is cached; each
     * call reads the row again.
     */
    public String realmGet$JobID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.JobIDIndex);
    }

    /**
     * Two-phase writer, the pattern every String setter below follows. During construction it
     * writes only if the context accepted default values, and it marks such writes as defaults
     * with the trailing true. After construction it checks validity and writes through the Row,
     * mapping null to setNull.
     */
    public void realmSet$JobID(String value) {
        if (proxyState.isUnderConstruction()) {
            // copyOrUpdate and createOrUpdateUsingJsonObject wrap existing rows with this flag
            // false. Values assigned while such a proxy is being constructed therefore cannot
            // overwrite data already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState, so injection must already have happened before any
            // construction-time write can land.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A construction-time null goes through the Table, with the row index and the
                // default flag. This differs from the single-argument Row.setNull used after
                // construction.
                row.getTable().setNull(columnInfo.JobIDIndex, row.getIndex(), true);
                return;
            }
            // A non-null value takes the same Table-level path, and the final true marks it as a
            // default value.
            row.getTable().setString(columnInfo.JobIDIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, every write first checks that the Realm is open and on its own
        // thread.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null clears the cell; the JobID column is nullable, as validateTable insists.
            proxyState.getRow$realm().setNull(columnInfo.JobIDIndex);
            return;
        }
        // Non-null strings are stored as given, including the empty string.
        proxyState.getRow$realm().setString(columnInfo.JobIDIndex, value);
    }

    /**
     * Same read path as realmGet$JobID, against the _data column.
     */
    public String realmGet$_data() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._dataIndex);
    }

    /**
     * Writes the _data cell with the same construction and null rules as realmSet$JobID.
     */
    public void realmSet$_data(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._dataIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo._dataIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._dataIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._dataIndex, value);
    }

    /**
     * Reads token; a null cell comes back as null rather than as an empty string.
     */
    public String realmGet$token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenIndex);
    }

    /**
     * Applies the realmSet$JobID rules to the token column. The write is dropped during
     * construction unless defaults are accepted. Otherwise null becomes setNull and any other
     * value setString.
     */
    public void realmSet$token(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tokenIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.tokenIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tokenIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tokenIndex, value);
    }

    /**
     * Reads salesCurrencyID as text. The column is a String, so any numeric meaning of the value
     * is left to callers.
     */
    public String realmGet$salesCurrencyID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.salesCurrencyIDIndex);
    }

    /**
     * Same write rules for salesCurrencyID. copy, update and both JSON loaders all reach that
     * column only through this setter.
     */
    public void realmSet$salesCurrencyID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salesCurrencyIDIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.salesCurrencyIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salesCurrencyIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.salesCurrencyIDIndex, value);
    }

    /**
     * Reads collectionCurrencyID from the row on every call, so a change made through another
     * proxy of the same row is visible here.
     */
    public String realmGet$collectionCurrencyID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.collectionCurrencyIDIndex);
    }

    /**
     * Writes collectionCurrencyID. A null arriving from JSON, copy or update clears the cell,
     * because the column accepts null.
     */
    public void realmSet$collectionCurrencyID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collectionCurrencyIDIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.collectionCurrencyIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.collectionCurrencyIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.collectionCurrencyIDIndex, value);
    }

    /**
     * Coordinates are stored as text, so this returns the stored string unparsed, or null.
     */
    public String realmGet$checkInLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkInLatitudeIndex);
    }

    /**
     * Writes checkInLatitude as text. Nothing here parses or range-checks the value, so "12.5" and
     * "abc" are stored alike.
     */
    public void realmSet$checkInLatitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkInLatitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.checkInLatitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkInLatitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.checkInLatitudeIndex, value);
    }

    /**
     * Reads checkInLongitude as text, unparsed.
     */
    public String realmGet$checkInLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkInLongitudeIndex);
    }

    /**
     * Writes checkInLongitude with the shared two-phase rules; checking what the string holds is
     * left to the caller.
     */
    public void realmSet$checkInLongitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkInLongitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.checkInLongitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkInLongitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.checkInLongitudeIndex, value);
    }

    /**
     * Reads checkOutLatitude as stored.
     */
    public String realmGet$checkOutLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkOutLatitudeIndex);
    }

    /**
     * Writes checkOutLatitude. During construction the write lands only when the creating context
     * accepted default values.
     */
    public void realmSet$checkOutLatitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkOutLatitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.checkOutLatitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkOutLatitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.checkOutLatitudeIndex, value);
    }

    /**
     * Reads checkOutLongitude as stored.
     */
    public String realmGet$checkOutLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkOutLongitudeIndex);
    }

    /**
     * Writes checkOutLongitude. Outside construction, an invalid Realm stops the write before the
     * row is touched.
     */
    public void realmSet$checkOutLongitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkOutLongitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.checkOutLongitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkOutLongitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.checkOutLongitudeIndex, value);
    }

    /**
     * Reads signatoryName, or null when none was stored.
     */
    public String realmGet$signatoryName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signatoryNameIndex);
    }

    /**
     * Writes signatoryName under the same rules as the other String setters.
     */
    public void realmSet$signatoryName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatoryNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.signatoryNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatoryNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signatoryNameIndex, value);
    }

    /**
     * Returns SignatureImageValue as one String cell; whatever encoding callers use is kept as
     * plain text.
     */
    public String realmGet$SignatureImageValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.SignatureImageValueIndex);
    }

    /**
     * Writes SignatureImageValue as a single String cell. Construction-time writes carry the
     * default flag like every other field.
     */
    public void realmSet$SignatureImageValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.SignatureImageValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.SignatureImageValueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.SignatureImageValueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.SignatureImageValueIndex, value);
    }

    /**
     * Reads TimeDuration. The value is stored as a long and narrowed to int, so a stored value
     * above 2147483647 would wrap to a negative number.
     */
    @SuppressWarnings("cast")
    public int realmGet$TimeDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.TimeDurationIndex);
    }

    /**
     * Int setter pattern, which every int field below shares. There is no null branch, since the
     * column is required. During construction the value is written as a default only when defaults
     * are accepted; otherwise it is widened to long and written through the Row.
     */
    public void realmSet$TimeDuration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Table.setLong receives the int widened implicitly, with true as the default flag.
            row.getTable().setLong(columnInfo.TimeDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The explicit widening keeps the full int range, so -5 is stored as the long -5.
        proxyState.getRow$realm().setLong(columnInfo.TimeDurationIndex, (long) value);
    }

    /**
     * Reads Purpose.
     */
    public String realmGet$Purpose() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PurposeIndex);
    }

    /**
     * Writes Purpose with the String rules; null is accepted because the column is nullable.
     */
    public void realmSet$Purpose(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PurposeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PurposeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PurposeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PurposeIndex, value);
    }

    /**
     * Reads AdditionalRemarks.
     */
    public String realmGet$AdditionalRemarks() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AdditionalRemarksIndex);
    }

    /**
     * Writes AdditionalRemarks with the String rules.
     */
    public void realmSet$AdditionalRemarks(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.AdditionalRemarksIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.AdditionalRemarksIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AdditionalRemarksIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.AdditionalRemarksIndex, value);
    }

    /**
     * Reads ClosedSales, narrowing the stored long to int like every int getter here.
     */
    @SuppressWarnings("cast")
    public int realmGet$ClosedSales() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ClosedSalesIndex);
    }

    /**
     * Writes ClosedSales with the int rules of realmSet$TimeDuration. It cannot store null, and
     * the JSON loaders throw before reaching this setter when they meet a null.
     */
    public void realmSet$ClosedSales(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ClosedSalesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ClosedSalesIndex, (long) value);
    }

    /**
     * Reads CollectedFunds as an int; unlike TotalSales, it is not stored as a String.
     */
    @SuppressWarnings("cast")
    public int realmGet$CollectedFunds() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.CollectedFundsIndex);
    }

    /**
     * Writes CollectedFunds. Negative values are stored unchanged, since no range check happens
     * here.
     */
    public void realmSet$CollectedFunds(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.CollectedFundsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.CollectedFundsIndex, (long) value);
    }

    /**
     * Reads BuiltRelationship as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$BuiltRelationship() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.BuiltRelationshipIndex);
    }

    /**
     * Writes BuiltRelationship with the int rules.
     */
    public void realmSet$BuiltRelationship(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.BuiltRelationshipIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.BuiltRelationshipIndex, (long) value);
    }

    /**
     * Reads CreatedAwarness as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$CreatedAwarness() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.CreatedAwarnessIndex);
    }

    /**
     * Writes CreatedAwarness with the int rules.
     */
    public void realmSet$CreatedAwarness(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.CreatedAwarnessIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.CreatedAwarnessIndex, (long) value);
    }

    /**
     * TotalSales is stored as text, not as a number, so no arithmetic or rounding happens on the
     * way out.
     */
    public String realmGet$TotalSales() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.TotalSalesIndex);
    }

    /**
     * Writes TotalSales as a String, so "1500.00" is kept exactly as given.
     */
    public void realmSet$TotalSales(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.TotalSalesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.TotalSalesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.TotalSalesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.TotalSalesIndex, value);
    }

    /**
     * Reads TotalCollection as stored text.
     */
    public String realmGet$TotalCollection() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.TotalCollectionIndex);
    }

    /**
     * Writes TotalCollection as text with the String rules.
     */
    public void realmSet$TotalCollection(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.TotalCollectionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.TotalCollectionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.TotalCollectionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.TotalCollectionIndex, value);
    }

    /**
     * Reads EmployeeID as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$EmployeeID() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.EmployeeIDIndex);
    }

    /**
     * Writes EmployeeID with the int rules; a construction-time write is dropped when defaults are
     * not accepted.
     */
    public void realmSet$EmployeeID(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.EmployeeIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.EmployeeIDIndex, (long) value);
    }

    /**
     * Date and time are kept as plain strings. This returns them unparsed, so ordering or
     * comparing them is up to the caller.
     */
    public String realmGet$CheckinDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.CheckinDateTimeIndex);
    }

    /**
     * Writes CheckinDateTime as text without checking its format.
     */
    public void realmSet$CheckinDateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CheckinDateTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.CheckinDateTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CheckinDateTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.CheckinDateTimeIndex, value);
    }

    /**
     * Reads CheckOutDateTime, unparsed.
     */
    public String realmGet$CheckOutDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.CheckOutDateTimeIndex);
    }

    /**
     * Writes CheckOutDateTime as text.
     */
    public void realmSet$CheckOutDateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CheckOutDateTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.CheckOutDateTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CheckOutDateTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.CheckOutDateTimeIndex, value);
    }

    /**
     * Reads UID, a String column separate from the int primary key Id; nothing here enforces that
     * UID values are unique.
     */
    public String realmGet$UID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.UIDIndex);
    }

    /**
     * Writes UID. Unlike Id, it can be changed at any time after construction.
     */
    public void realmSet$UID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.UIDIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.UIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.UIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.UIDIndex, value);
    }

    /**
     * Declares this table's fields on the given schema if the class is absent; otherwise it
     * returns the existing entry untouched, so calling it twice adds nothing. Judged by how
     * validateTable treats each field, the three flags mark primary key, search index and
     * required. Id has all three set, the int fields are required only, and the strings have none,
     * which leaves them nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("VRSubmitDataRealmObj")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("VRSubmitDataRealmObj");
            // Id is primary, indexed and required, matching validateTable's checks for a primary
            // key, a search index and the absence of nulls.
            realmObjectSchema.add("Id", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.add("JobID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("_data", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("token", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("salesCurrencyID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("collectionCurrencyID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("checkInLatitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("checkInLongitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("checkOutLatitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("checkOutLongitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("signatoryName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("SignatureImageValue", RealmFieldType.STRING, false, false, false);
            // TimeDuration is the first required int. Every INTEGER field other than Id uses
            // false, false, true.
            realmObjectSchema.add("TimeDuration", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("Purpose", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("AdditionalRemarks", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("ClosedSales", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("CollectedFunds", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("BuiltRelationship", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("CreatedAwarness", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("TotalSales", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("TotalCollection", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("EmployeeID", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("CheckinDateTime", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("CheckOutDateTime", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("UID", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        // An existing schema entry is returned as it is, even if its fields differ from those
        // declared above.
        return realmSchema.get("VRSubmitDataRealmObj");
    }

    /**
     * Checks an opened Realm file against this class and returns the resolved column positions.
     * Each mismatch throws RealmMigrationNeededException carrying the file path, except a null
     * found in the primary key, which throws IllegalStateException. The checks run in this order:
     * table, column count, primary key, then existence, type and nullability for each field. The
     * first failure stops the method.
     */
    public static VRSubmitDataRealmObjColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // This class is stored under its name prefixed with class_, the same name getTableName
        // returns.
        if (!sharedRealm.hasTable("class_VRSubmitDataRealmObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'VRSubmitDataRealmObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_VRSubmitDataRealmObj");
        // The count includes any extra columns the file holds beyond the 25 this class knows.
        final long columnCount = table.getColumnCount();
        // Exactly 25 columns passes untouched. Fewer always fails, so 24 columns throws with "less
        // than expected". More than 25, say 27, is only logged at debug level when
        // allowExtraColumns is true, and throws otherwise.
        if (columnCount != 25) {
            if (columnCount < 25) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 25 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 25 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 25 but was " + columnCount);
            }
        }
        // Collects each column's name and type, extras included, so the per-field checks below can
        // ask by name without reading the table again.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks, because the nullability and primary key checks need the
        // column indices it resolves.
        final VRSubmitDataRealmObjColumnInfo columnInfo = new VRSubmitDataRealmObjColumnInfo(sharedRealm.getPath(), table);

        // A table without a primary key fails, and so does one whose key sits on a column other
        // than Id; that message names the column currently holding the key.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'Id' in existing Realm file. @PrimaryKey was added.");
        } else if (table.getPrimaryKey() != columnInfo.IdIndex) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field Id");
        }

        // Each field gets up to three checks in this order: it is present, it has the expected
        // type, and it has the expected nullability.
        if (!columnTypes.containsKey("Id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'Id' in existing Realm file.");
        }
        // A nullable Id column is tolerated only while no row holds null in it; findFirstNull
        // returns Table.NO_MATCH when none does. A null that is found is reported as
        // IllegalStateException, not as a migration exception.
        if (table.isColumnNullable(columnInfo.IdIndex) && table.findFirstNull(columnInfo.IdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'Id'. Either maintain the same type for primary key field 'Id', or remove the object with null value before migration.");
        }
        // The Id column must carry a search index, looked up here by name rather than through
        // columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("Id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'Id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each String field must exist with type STRING.
        if (!columnTypes.containsKey("JobID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'JobID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("JobID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'JobID' in existing Realm file.");
        }
        // A String column must also accept null, since every String setter here writes null
        // freely. A column that refuses null fails this check.
        if (!table.isColumnNullable(columnInfo.JobIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'JobID' is required. Either set @Required to field 'JobID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_data")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field '_data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_data") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field '_data' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._dataIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field '_data' is required. Either set @Required to field '_data' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("token")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'token' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tokenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'token' is required. Either set @Required to field 'token' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("salesCurrencyID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'salesCurrencyID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("salesCurrencyID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'salesCurrencyID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.salesCurrencyIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'salesCurrencyID' is required. Either set @Required to field 'salesCurrencyID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("collectionCurrencyID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'collectionCurrencyID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("collectionCurrencyID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'collectionCurrencyID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.collectionCurrencyIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'collectionCurrencyID' is required. Either set @Required to field 'collectionCurrencyID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkInLatitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkInLatitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkInLatitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkInLatitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkInLatitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkInLatitude' is required. Either set @Required to field 'checkInLatitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkInLongitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkInLongitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkInLongitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkInLongitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkInLongitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkInLongitude' is required. Either set @Required to field 'checkInLongitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkOutLatitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkOutLatitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkOutLatitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkOutLatitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkOutLatitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkOutLatitude' is required. Either set @Required to field 'checkOutLatitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkOutLongitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'checkOutLongitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkOutLongitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'checkOutLongitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkOutLongitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'checkOutLongitude' is required. Either set @Required to field 'checkOutLongitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("signatoryName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'signatoryName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("signatoryName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'signatoryName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.signatoryNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'signatoryName' is required. Either set @Required to field 'signatoryName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("SignatureImageValue")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'SignatureImageValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("SignatureImageValue") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'SignatureImageValue' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.SignatureImageValueIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'SignatureImageValue' is required. Either set @Required to field 'SignatureImageValue' or migrate using RealmObjectSchema.setNullable().");
        }
        // Int fields go through the same existence and type checks, with the nullability rule
        // reversed.
        if (!columnTypes.containsKey("TimeDuration")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'TimeDuration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("TimeDuration") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'TimeDuration' in existing Realm file.");
        }
        // A required int must not allow null. A nullable TimeDuration column fails, because
        // realmGet$TimeDuration has no way to return null.
        if (table.isColumnNullable(columnInfo.TimeDurationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'TimeDuration' does support null values in the existing Realm file. Use corresponding boxed type for field 'TimeDuration' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Purpose")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Purpose' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Purpose") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Purpose' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.PurposeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Purpose' is required. Either set @Required to field 'Purpose' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("AdditionalRemarks")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'AdditionalRemarks' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("AdditionalRemarks") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'AdditionalRemarks' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.AdditionalRemarksIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'AdditionalRemarks' is required. Either set @Required to field 'AdditionalRemarks' or migrate using RealmObjectSchema.setNullable().");
        }
        // ClosedSales follows the int pattern: present, INTEGER, not nullable.
        if (!columnTypes.containsKey("ClosedSales")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ClosedSales' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ClosedSales") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ClosedSales' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ClosedSalesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ClosedSales' does support null values in the existing Realm file. Use corresponding boxed type for field 'ClosedSales' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("CollectedFunds")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CollectedFunds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("CollectedFunds") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'CollectedFunds' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.CollectedFundsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CollectedFunds' does support null values in the existing Realm file. Use corresponding boxed type for field 'CollectedFunds' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("BuiltRelationship")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'BuiltRelationship' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("BuiltRelationship") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'BuiltRelationship' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.BuiltRelationshipIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'BuiltRelationship' does support null values in the existing Realm file. Use corresponding boxed type for field 'BuiltRelationship' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("CreatedAwarness")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CreatedAwarness' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("CreatedAwarness") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'CreatedAwarness' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.CreatedAwarnessIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CreatedAwarness' does support null values in the existing Realm file. Use corresponding boxed type for field 'CreatedAwarness' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("TotalSales")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'TotalSales' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("TotalSales") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'TotalSales' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.TotalSalesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'TotalSales' is required. Either set @Required to field 'TotalSales' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("TotalCollection")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'TotalCollection' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("TotalCollection") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'TotalCollection' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.TotalCollectionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'TotalCollection' is required. Either set @Required to field 'TotalCollection' or migrate using RealmObjectSchema.setNullable().");
        }
        // EmployeeID follows the same int pattern as TimeDuration and ClosedSales.
        if (!columnTypes.containsKey("EmployeeID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'EmployeeID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("EmployeeID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'EmployeeID' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.EmployeeIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'EmployeeID' does support null values in the existing Realm file. Use corresponding boxed type for field 'EmployeeID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("CheckinDateTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CheckinDateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("CheckinDateTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'CheckinDateTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.CheckinDateTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CheckinDateTime' is required. Either set @Required to field 'CheckinDateTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("CheckOutDateTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CheckOutDateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("CheckOutDateTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'CheckOutDateTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.CheckOutDateTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CheckOutDateTime' is required. Either set @Required to field 'CheckOutDateTime' or migrate using RealmObjectSchema.setNullable().");
        }
        // UID is the last field checked; it is a nullable String like the other text fields.
        if (!columnTypes.containsKey("UID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("UID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'UID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.UIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'UID' is required. Either set @Required to field 'UID' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field passed. The returned column info is what the accessors and
        // the insert paths then use.
        return columnInfo;
    }

    /**
     * Returns the table name that validateTable looks up and that Realm uses for this class.
     */
    public static String getTableName() {
        return "class_VRSubmitDataRealmObj";
    }

    /**
     * Returns the shared read-only list of 25 names in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true, an existing row with
     * the same Id is reused, and only keys present in the JSON are written, so absent keys keep
     * their stored values. Otherwise a new row is created with the JSON's Id. A missing Id key
     * throws IllegalArgumentException, and a null for any int field throws partway, after earlier
     * fields were already written.
     */
    @SuppressWarnings("cast")
    public static VRSubmitDataRealmObj createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded when a new row takes its default values.
        final List<String> excludeFields = Collections.emptyList();
        VRSubmitDataRealmObj obj = null;
        if (update) {
            Table table = realm.getTable(VRSubmitDataRealmObj.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json reports isNull as true both for a JSON null and for a missing key. In
            // either case no lookup happens and obj stays null.
            if (!json.isNull("Id")) {
                // Looks the Id up as a long in the key column; Table.NO_MATCH means no row holds
                // that Id.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("Id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy is bound to the found row through the thread-local context.
                // acceptDefaultValue is false, so construction cannot overwrite the stored values.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class), false, Collections.<String> emptyList());
                    obj = new io.realm.VRSubmitDataRealmObjRealmProxy();
                } finally {
                    // Cleared in finally, so a failed construction cannot leave this row in the
                    // context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the Id.
        if (obj == null) {
            // The Id key decides the path. An explicit JSON null is handed to createObjectInternal
            // as a null key, and a missing key throws below.
            if (json.has("Id")) {
                if (json.isNull("Id")) {
                    obj = (io.realm.VRSubmitDataRealmObjRealmProxy) realm.createObjectInternal(VRSubmitDataRealmObj.class, null, true, excludeFields);
                } else {
                    // getInt narrows the JSON number to int. The third argument true lets the new
                    // row take default values written during construction.
                    obj = (io.realm.VRSubmitDataRealmObjRealmProxy) realm.createObjectInternal(VRSubmitDataRealmObj.class, json.getInt("Id"), true, excludeFields);
                }
            } else {
                // Thrown before any field is written, so nothing is left half-built when the key
                // is absent.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'Id'.");
            }
        }
        // Both branches yield a proxy, so the writes below go straight to the row.
        final VRSubmitDataRealmObjRealmProxyInterface objProxy = (VRSubmitDataRealmObjRealmProxyInterface) obj;
        // Pattern for each String key: an absent key leaves the cell alone, a JSON null clears it,
        // and anything else is stored via getString.
        if (json.has("JobID")) {
            if (json.isNull("JobID")) {
                objProxy.realmSet$JobID(null);
            } else {
                objProxy.realmSet$JobID((String) json.getString("JobID"));
            }
        }
        if (json.has("_data")) {
            if (json.isNull("_data")) {
                objProxy.realmSet$_data(null);
            } else {
                objProxy.realmSet$_data((String) json.getString("_data"));
            }
        }
        // For token, as for the other text keys, update mode with no token key keeps the stored
        // token unchanged.
        if (json.has("token")) {
            if (json.isNull("token")) {
                objProxy.realmSet$token(null);
            } else {
                objProxy.realmSet$token((String) json.getString("token"));
            }
        }
        if (json.has("salesCurrencyID")) {
            if (json.isNull("salesCurrencyID")) {
                objProxy.realmSet$salesCurrencyID(null);
            } else {
                objProxy.realmSet$salesCurrencyID((String) json.getString("salesCurrencyID"));
            }
        }
        if (json.has("collectionCurrencyID")) {
            if (json.isNull("collectionCurrencyID")) {
                objProxy.realmSet$collectionCurrencyID(null);
            } else {
                objProxy.realmSet$collectionCurrencyID((String) json.getString("collectionCurrencyID"));
            }
        }
        if (json.has("checkInLatitude")) {
            if (json.isNull("checkInLatitude")) {
                objProxy.realmSet$checkInLatitude(null);
            } else {
                objProxy.realmSet$checkInLatitude((String) json.getString("checkInLatitude"));
            }
        }
        if (json.has("checkInLongitude")) {
            if (json.isNull("checkInLongitude")) {
                objProxy.realmSet$checkInLongitude(null);
            } else {
                objProxy.realmSet$checkInLongitude((String) json.getString("checkInLongitude"));
            }
        }
        if (json.has("checkOutLatitude")) {
            if (json.isNull("checkOutLatitude")) {
                objProxy.realmSet$checkOutLatitude(null);
            } else {
                objProxy.realmSet$checkOutLatitude((String) json.getString("checkOutLatitude"));
            }
        }
        if (json.has("checkOutLongitude")) {
            if (json.isNull("checkOutLongitude")) {
                objProxy.realmSet$checkOutLongitude(null);
            } else {
                objProxy.realmSet$checkOutLongitude((String) json.getString("checkOutLongitude"));
            }
        }
        if (json.has("signatoryName")) {
            if (json.isNull("signatoryName")) {
                objProxy.realmSet$signatoryName(null);
            } else {
                objProxy.realmSet$signatoryName((String) json.getString("signatoryName"));
            }
        }
        if (json.has("SignatureImageValue")) {
            if (json.isNull("SignatureImageValue")) {
                objProxy.realmSet$SignatureImageValue(null);
            } else {
                objProxy.realmSet$SignatureImageValue((String) json.getString("SignatureImageValue"));
            }
        }
        // Pattern for each int key: a JSON null throws IllegalArgumentException instead of
        // clearing the cell, because the column is required. Fields earlier in this sequence are
        // already written to the row by then.
        if (json.has("TimeDuration")) {
            if (json.isNull("TimeDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'TimeDuration' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int.
                objProxy.realmSet$TimeDuration((int) json.getInt("TimeDuration"));
            }
        }
        // Purpose is checked after TimeDuration, so a null TimeDuration stops the method before
        // Purpose is written.
        if (json.has("Purpose")) {
            if (json.isNull("Purpose")) {
                objProxy.realmSet$Purpose(null);
            } else {
                objProxy.realmSet$Purpose((String) json.getString("Purpose"));
            }
        }
        if (json.has("AdditionalRemarks")) {
            if (json.isNull("AdditionalRemarks")) {
                objProxy.realmSet$AdditionalRemarks(null);
            } else {
                objProxy.realmSet$AdditionalRemarks((String) json.getString("AdditionalRemarks"));
            }
        }
        if (json.has("ClosedSales")) {
            if (json.isNull("ClosedSales")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ClosedSales' to null.");
            } else {
                objProxy.realmSet$ClosedSales((int) json.getInt("ClosedSales"));
            }
        }
        if (json.has("CollectedFunds")) {
            if (json.isNull("CollectedFunds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'CollectedFunds' to null.");
            } else {
                objProxy.realmSet$CollectedFunds((int) json.getInt("CollectedFunds"));
            }
        }
        if (json.has("BuiltRelationship")) {
            if (json.isNull("BuiltRelationship")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'BuiltRelationship' to null.");
            } else {
                objProxy.realmSet$BuiltRelationship((int) json.getInt("BuiltRelationship"));
            }
        }
        if (json.has("CreatedAwarness")) {
            if (json.isNull("CreatedAwarness")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'CreatedAwarness' to null.");
            } else {
                objProxy.realmSet$CreatedAwarness((int) json.getInt("CreatedAwarness"));
            }
        }
        if (json.has("TotalSales")) {
            if (json.isNull("TotalSales")) {
                objProxy.realmSet$TotalSales(null);
            } else {
                objProxy.realmSet$TotalSales((String) json.getString("TotalSales"));
            }
        }
        if (json.has("TotalCollection")) {
            if (json.isNull("TotalCollection")) {
                objProxy.realmSet$TotalCollection(null);
            } else {
                objProxy.realmSet$TotalCollection((String) json.getString("TotalCollection"));
            }
        }
        if (json.has("EmployeeID")) {
            if (json.isNull("EmployeeID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'EmployeeID' to null.");
            } else {
                objProxy.realmSet$EmployeeID((int) json.getInt("EmployeeID"));
            }
        }
        if (json.has("CheckinDateTime")) {
            if (json.isNull("CheckinDateTime")) {
                objProxy.realmSet$CheckinDateTime(null);
            } else {
                objProxy.realmSet$CheckinDateTime((String) json.getString("CheckinDateTime"));
            }
        }
        if (json.has("CheckOutDateTime")) {
            if (json.isNull("CheckOutDateTime")) {
                objProxy.realmSet$CheckOutDateTime(null);
            } else {
                objProxy.realmSet$CheckOutDateTime((String) json.getString("CheckOutDateTime"));
            }
        }
        // UID is the last key applied; once it is handled, every known key has been processed.
        if (json.has("UID")) {
            if (json.isNull("UID")) {
                objProxy.realmSet$UID(null);
            } else {
                objProxy.realmSet$UID((String) json.getString("UID"));
            }
        }
        // Returns the proxy, whether it was newly created or an existing row updated in place.
        return obj;
    }

    @TargetApi(11)
    public static VRSubmitDataRealmObj createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so nothing is written to the Realm while parsing.
        VRSubmitDataRealmObj obj = new VRSubmitDataRealmObj();
        final VRSubmitDataRealmObjRealmProxyInterface objProxy = (VRSubmitDataRealmObjRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        // Consumes the opening brace; input that does not start with an object makes the reader
        // throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Id")) {
                // The null token is consumed before the throw, leaving the reader past it,
                // although parsing stops here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'Id' to null.");
                } else {
                    // nextInt throws NumberFormatException for a value that is not an int.
                    objProxy.realmSet$Id((int) reader.nextInt());
                }
                // Records that Id was seen; this is checked only after the object is fully read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("JobID")) {
                // Pattern for each String key: a JSON null is skipped and stored as null, and any
                // other value is taken with nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$JobID(null);
                } else {
                    objProxy.realmSet$JobID((String) reader.nextString());
                }
            } else if (name.equals("_data")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_data(null);
                } else {
                    objProxy.realmSet$_data((String) reader.nextString());
                }
            } else if (name.equals("token")) {
                // A token value given as a JSON number is still read with nextString, which
                // returns it as text.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$token(null);
                } else {
                    objProxy.realmSet$token((String) reader.nextString());
                }
            } else if (name.equals("salesCurrencyID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$salesCurrencyID(null);
                } else {
                    objProxy.realmSet$salesCurrencyID((String) reader.nextString());
                }
            } else if (name.equals("collectionCurrencyID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$collectionCurrencyID(null);
                } else {
                    objProxy.realmSet$collectionCurrencyID((String) reader.nextString());
                }
            } else if (name.equals("checkInLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkInLatitude(null);
                } else {
                    objProxy.realmSet$checkInLatitude((String) reader.nextString());
                }
            } else if (name.equals("checkInLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkInLongitude(null);
                } else {
                    objProxy.realmSet$checkInLongitude((String) reader.nextString());
                }
            } else if (name.equals("checkOutLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkOutLatitude(null);
                } else {
                    objProxy.realmSet$checkOutLatitude((String) reader.nextString());
                }
            } else if (name.equals("checkOutLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkOutLongitude(null);
                } else {
                    objProxy.realmSet$checkOutLongitude((String) reader.nextString());
                }
            } else if (name.equals("signatoryName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$signatoryName(null);
                } else {
                    objProxy.realmSet$signatoryName((String) reader.nextString());
                }
            } else if (name.equals("SignatureImageValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$SignatureImageValue(null);
                } else {
                    objProxy.realmSet$SignatureImageValue((String) reader.nextString());
                }
            } else if (name.equals("TimeDuration")) {
                // Pattern for each int key: a JSON null throws, the same as for Id, because the
                // field cannot hold null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'TimeDuration' to null.");
                } else {
                    objProxy.realmSet$TimeDuration((int) reader.nextInt());
                }
            } else if (name.equals("Purpose")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Purpose(null);
                } else {
                    objProxy.realmSet$Purpose((String) reader.nextString());
                }
            } else if (name.equals("AdditionalRemarks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$AdditionalRemarks(null);
                } else {
                    objProxy.realmSet$AdditionalRemarks((String) reader.nextString());
                }
            } else if (name.equals("ClosedSales")) {
                // ClosedSales follows the int pattern, so a null here stops parsing with whatever
                // fields came earlier already set on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ClosedSales' to null.");
                } else {
                    objProxy.realmSet$ClosedSales((int) reader.nextInt());
                }
            } else if (name.equals("CollectedFunds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'CollectedFunds' to null.");
                } else {
                    objProxy.realmSet$CollectedFunds((int) reader.nextInt());
                }
            } else if (name.equals("BuiltRelationship")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'BuiltRelationship' to null.");
                } else {
                    objProxy.realmSet$BuiltRelationship((int) reader.nextInt());
                }
            } else if (name.equals("CreatedAwarness")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'CreatedAwarness' to null.");
                } else {
                    objProxy.realmSet$CreatedAwarness((int) reader.nextInt());
                }
            } else if (name.equals("TotalSales")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$TotalSales(null);
                } else {
                    objProxy.realmSet$TotalSales((String) reader.nextString());
                }
            } else if (name.equals("TotalCollection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$TotalCollection(null);
                } else {
                    objProxy.realmSet$TotalCollection((String) reader.nextString());
                }
            } else if (name.equals("EmployeeID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'EmployeeID' to null.");
                } else {
                    objProxy.realmSet$EmployeeID((int) reader.nextInt());
                }
            } else if (name.equals("CheckinDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$CheckinDateTime(null);
                } else {
                    objProxy.realmSet$CheckinDateTime((String) reader.nextString());
                }
            } else if (name.equals("CheckOutDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$CheckOutDateTime(null);
                } else {
                    objProxy.realmSet$CheckOutDateTime((String) reader.nextString());
                }
            } else if (name.equals("UID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$UID(null);
                } else {
                    objProxy.realmSet$UID((String) reader.nextString());
                }
            } else {
                // Any unrecognized key is skipped, including a nested object or array under it.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object.
        reader.endObject();
        // Checked after reading, so a stream whose Id comes last is still accepted.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'Id'.");
        }
        // copyToRealm builds the managed object from the parsed values, and its result is returned
        // rather than obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies an object into the Realm or, when update is true and a row already holds its Id,
     * updates that row. An object already managed by a Realm on the same file is returned as it
     * is, and one managed on another thread is rejected. cache maps source objects to the proxies
     * already produced in this operation, so each source is copied only once.
     */
    public static VRSubmitDataRealmObj copyOrUpdate(Realm realm, VRSubmitDataRealmObj object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only managed objects have a non-null realm in their proxy state, so unmanaged instances
        // skip these checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Managed objects are tied to the thread of their Realm, so one from another thread
            // cannot be read here to be copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A matching file path means the object already lives in this Realm, so it is returned
            // unchanged and nothing is written. A managed object from a different file on the same
            // thread falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied in this operation returns its earlier result, before any lookup
        // or write.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VRSubmitDataRealmObj) cachedRealmObject;
        }

        VRSubmitDataRealmObj realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and turns false when no row matches, which sends the object
        // to copy instead.
        if (canUpdate) {
            Table table = realm.getTable(VRSubmitDataRealmObj.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the source's Id. For example, Id 42 with a matching row goes to update;
            // with no such row, canUpdate turns off and the call falls back to copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue is false, so constructing the proxy cannot disturb the
                    // existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.VRSubmitDataRealmObjRealmProxy();
                    // Cached before update runs, so repeated references to the same source map to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row's non-key fields; copy creates a new row keyed by the
        // source's Id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's Id and copies every other field over through the new
     * proxy's setters. The result is cached against the source first, so a later lookup of the
     * same source in this operation returns this row instead of creating another.
     */
    public static VRSubmitDataRealmObj copy(Realm realm, VRSubmitDataRealmObj newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VRSubmitDataRealmObj) cachedRealmObject;
        }
        // acceptDefaultValue is false, so values assigned during construction are dropped and the
        // row holds only what is copied below. Id is passed here because realmSet$Id would throw
        // once construction has finished.
        VRSubmitDataRealmObj realmObject = realm.createObjectInternal(VRSubmitDataRealmObj.class, ((VRSubmitDataRealmObjRealmProxyInterface) newObject).realmGet$Id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        VRSubmitDataRealmObjRealmProxyInterface realmObjectSource = (VRSubmitDataRealmObjRealmProxyInterface) newObject;
        VRSubmitDataRealmObjRealmProxyInterface realmObjectCopy = (VRSubmitDataRealmObjRealmProxyInterface) realmObject;

        // String fields are copied as they are, nulls included, which the nullable columns accept.
        realmObjectCopy.realmSet$JobID(realmObjectSource.realmGet$JobID());
        realmObjectCopy.realmSet$_data(realmObjectSource.realmGet$_data());
        realmObjectCopy.realmSet$token(realmObjectSource.realmGet$token());
        realmObjectCopy.realmSet$salesCurrencyID(realmObjectSource.realmGet$salesCurrencyID());
        realmObjectCopy.realmSet$collectionCurrencyID(realmObjectSource.realmGet$collectionCurrencyID());
        realmObjectCopy.realmSet$checkInLatitude(realmObjectSource.realmGet$checkInLatitude());
        realmObjectCopy.realmSet$checkInLongitude(realmObjectSource.realmGet$checkInLongitude());
        realmObjectCopy.realmSet$checkOutLatitude(realmObjectSource.realmGet$checkOutLatitude());
        realmObjectCopy.realmSet$checkOutLongitude(realmObjectSource.realmGet$checkOutLongitude());
        realmObjectCopy.realmSet$signatoryName(realmObjectSource.realmGet$signatoryName());
        realmObjectCopy.realmSet$SignatureImageValue(realmObjectSource.realmGet$SignatureImageValue());
        // Int fields copy directly. The proxy is past construction, so each write goes straight to
        // the row.
        realmObjectCopy.realmSet$TimeDuration(realmObjectSource.realmGet$TimeDuration());
        realmObjectCopy.realmSet$Purpose(realmObjectSource.realmGet$Purpose());
        realmObjectCopy.realmSet$AdditionalRemarks(realmObjectSource.realmGet$AdditionalRemarks());
        realmObjectCopy.realmSet$ClosedSales(realmObjectSource.realmGet$ClosedSales());
        realmObjectCopy.realmSet$CollectedFunds(realmObjectSource.realmGet$CollectedFunds());
        realmObjectCopy.realmSet$BuiltRelationship(realmObjectSource.realmGet$BuiltRelationship());
        realmObjectCopy.realmSet$CreatedAwarness(realmObjectSource.realmGet$CreatedAwarness());
        realmObjectCopy.realmSet$TotalSales(realmObjectSource.realmGet$TotalSales());
        realmObjectCopy.realmSet$TotalCollection(realmObjectSource.realmGet$TotalCollection());
        realmObjectCopy.realmSet$EmployeeID(realmObjectSource.realmGet$EmployeeID());
        realmObjectCopy.realmSet$CheckinDateTime(realmObjectSource.realmGet$CheckinDateTime());
        realmObjectCopy.realmSet$CheckOutDateTime(realmObjectSource.realmGet$CheckOutDateTime());
        realmObjectCopy.realmSet$UID(realmObjectSource.realmGet$UID());
        return realmObject;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index,
     * without building a proxy. If the object is already managed by a Realm on the same file, its
     * existing row index is returned and nothing is written. Otherwise a new row is added for its
     * Id. If a row with that Id already exists, the duplicate is reported through
     * Table.throwDuplicatePrimaryKeyException rather than the row being reused.
     */
    public static long insert(Realm realm, VRSubmitDataRealmObj object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(VRSubmitDataRealmObj.class);
        // The native pointer is fetched once for all the Table.native* calls below.
        long tableNativePtr = table.getNativeTablePointer();
        // Column positions come from the schema's cached info rather than from a fresh name
        // lookup.
        VRSubmitDataRealmObjColumnInfo columnInfo = (VRSubmitDataRealmObjColumnInfo) realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id();
        if (primaryKeyValue != null) {
            // Searches the key column for the object's Id through the native pointer.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row already carrying its key. The final false is the same non-default
            // flag that the field writes pass.
            rowIndex = table.addEmptyRowWithPrimaryKey(((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the object's row in cache, so callers can map the object to the row just
        // written.
        cache.put(object, rowIndex);
        String realmGet$JobID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$JobID();
        // Null strings are skipped rather than written, so those cells keep whatever the freshly
        // added row holds.
        if (realmGet$JobID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.JobIDIndex, rowIndex, realmGet$JobID, false);
        }

        String realmGet$_data = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$_data();
        if (realmGet$_data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._dataIndex, rowIndex, realmGet$_data, false);
        }

        String realmGet$token = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
        }

        String realmGet$salesCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$salesCurrencyID();
        if (realmGet$salesCurrencyID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, realmGet$salesCurrencyID, false);
        }

        String realmGet$collectionCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$collectionCurrencyID();
        if (realmGet$collectionCurrencyID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, realmGet$collectionCurrencyID, false);
        }

        String realmGet$checkInLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLatitude();
        if (realmGet$checkInLatitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, realmGet$checkInLatitude, false);
        }

        String realmGet$checkInLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLongitude();
        if (realmGet$checkInLongitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, realmGet$checkInLongitude, false);
        }

        String realmGet$checkOutLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLatitude();
        if (realmGet$checkOutLatitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, realmGet$checkOutLatitude, false);
        }

        String realmGet$checkOutLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLongitude();
        if (realmGet$checkOutLongitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, realmGet$checkOutLongitude, false);
        }

        String realmGet$signatoryName = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$signatoryName();
        if (realmGet$signatoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, realmGet$signatoryName, false);
        }

        String realmGet$SignatureImageValue = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$SignatureImageValue();
        if (realmGet$SignatureImageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, realmGet$SignatureImageValue, false);
        }

        // Ints are always written, 0 included, since an int has no absent state.
        Table.nativeSetLong(tableNativePtr, columnInfo.TimeDurationIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TimeDuration(), false);
        String realmGet$Purpose = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$Purpose();
        if (realmGet$Purpose != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PurposeIndex, rowIndex, realmGet$Purpose, false);
        }

        String realmGet$AdditionalRemarks = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$AdditionalRemarks();
        if (realmGet$AdditionalRemarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, realmGet$AdditionalRemarks, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.ClosedSalesIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$ClosedSales(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CollectedFundsIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CollectedFunds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.BuiltRelationshipIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$BuiltRelationship(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CreatedAwarnessIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CreatedAwarness(), false);
        String realmGet$TotalSales = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalSales();
        if (realmGet$TotalSales != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, realmGet$TotalSales, false);
        }

        String realmGet$TotalCollection = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalCollection();
        if (realmGet$TotalCollection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, realmGet$TotalCollection, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.EmployeeIDIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$EmployeeID(), false);
        String realmGet$CheckinDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckinDateTime();
        if (realmGet$CheckinDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, realmGet$CheckinDateTime, false);
        }

        String realmGet$CheckOutDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckOutDateTime();
        if (realmGet$CheckOutDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, realmGet$CheckOutDateTime, false);
        }

        String realmGet$UID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$UID();
        if (realmGet$UID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UIDIndex, rowIndex, realmGet$UID, false);
        }

        // The index of the row just created.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It fetches the table, pointer, column info and key column once, then
     * handles each object as the single insert does. Objects already in cache are skipped, so [a,
     * b, a] writes a and b once each, while two different objects sharing Id 7 reach the
     * duplicate-key report on the second.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VRSubmitDataRealmObj.class);
        long tableNativePtr = table.getNativeTablePointer();
        VRSubmitDataRealmObjColumnInfo columnInfo = (VRSubmitDataRealmObjColumnInfo) realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class);
        long pkColumnIndex = table.getPrimaryKey();
        VRSubmitDataRealmObj object = null;
        while (objects.hasNext()) {
            object = (VRSubmitDataRealmObj) objects.next();
            // The cache check comes first, so repeated objects in the batch cost no lookup.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same file only gets its existing row index
                    // recorded; it is not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id(), false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the field writes, as in the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$JobID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$JobID();
                if (realmGet$JobID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.JobIDIndex, rowIndex, realmGet$JobID, false);
                }
                String realmGet$_data = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$_data();
                if (realmGet$_data != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._dataIndex, rowIndex, realmGet$_data, false);
                }
                String realmGet$token = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$token();
                if (realmGet$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
                }
                String realmGet$salesCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$salesCurrencyID();
                if (realmGet$salesCurrencyID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, realmGet$salesCurrencyID, false);
                }
                String realmGet$collectionCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$collectionCurrencyID();
                if (realmGet$collectionCurrencyID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, realmGet$collectionCurrencyID, false);
                }
                String realmGet$checkInLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLatitude();
                if (realmGet$checkInLatitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, realmGet$checkInLatitude, false);
                }
                String realmGet$checkInLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLongitude();
                if (realmGet$checkInLongitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, realmGet$checkInLongitude, false);
                }
                String realmGet$checkOutLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLatitude();
                if (realmGet$checkOutLatitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, realmGet$checkOutLatitude, false);
                }
                String realmGet$checkOutLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLongitude();
                if (realmGet$checkOutLongitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, realmGet$checkOutLongitude, false);
                }
                String realmGet$signatoryName = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$signatoryName();
                if (realmGet$signatoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, realmGet$signatoryName, false);
                }
                String realmGet$SignatureImageValue = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$SignatureImageValue();
                if (realmGet$SignatureImageValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, realmGet$SignatureImageValue, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.TimeDurationIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TimeDuration(), false);
                String realmGet$Purpose = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$Purpose();
                if (realmGet$Purpose != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PurposeIndex, rowIndex, realmGet$Purpose, false);
                }
                String realmGet$AdditionalRemarks = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$AdditionalRemarks();
                if (realmGet$AdditionalRemarks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, realmGet$AdditionalRemarks, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ClosedSalesIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$ClosedSales(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CollectedFundsIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CollectedFunds(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.BuiltRelationshipIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$BuiltRelationship(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CreatedAwarnessIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CreatedAwarness(), false);
                String realmGet$TotalSales = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalSales();
                if (realmGet$TotalSales != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, realmGet$TotalSales, false);
                }
                String realmGet$TotalCollection = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalCollection();
                if (realmGet$TotalCollection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, realmGet$TotalCollection, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.EmployeeIDIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$EmployeeID(), false);
                String realmGet$CheckinDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckinDateTime();
                if (realmGet$CheckinDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, realmGet$CheckinDateTime, false);
                }
                String realmGet$CheckOutDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckOutDateTime();
                if (realmGet$CheckOutDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, realmGet$CheckOutDateTime, false);
                }
                String realmGet$UID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$UID();
                if (realmGet$UID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UIDIndex, rowIndex, realmGet$UID, false);
                }
            }
        }
    }

    /**
     * Like insert, but an upsert: a row already holding the object's Id is reused instead of
     * reported, and every field is rewritten, with null strings written as null. An object already
     * managed by a Realm on the same file returns its row index without any writes.
     */
    public static long insertOrUpdate(Realm realm, VRSubmitDataRealmObj object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(VRSubmitDataRealmObj.class);
        long tableNativePtr = table.getNativeTablePointer();
        VRSubmitDataRealmObjColumnInfo columnInfo = (VRSubmitDataRealmObjColumnInfo) realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id());
        }
        // A new row is added only when no row has this Id; otherwise rowIndex already points at
        // the existing row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$JobID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$JobID();
        if (realmGet$JobID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.JobIDIndex, rowIndex, realmGet$JobID, false);
        } else {
            // An explicit null clears any old value. An existing row with JobID "A17", written
            // from an object whose JobID is null, ends with JobID null; insert, which skips nulls,
            // never reaches an existing row.
            Table.nativeSetNull(tableNativePtr, columnInfo.JobIDIndex, rowIndex, false);
        }
        String realmGet$_data = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$_data();
        if (realmGet$_data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._dataIndex, rowIndex, realmGet$_data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._dataIndex, rowIndex, false);
        }
        String realmGet$token = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenIndex, rowIndex, false);
        }
        String realmGet$salesCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$salesCurrencyID();
        if (realmGet$salesCurrencyID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, realmGet$salesCurrencyID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, false);
        }
        String realmGet$collectionCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$collectionCurrencyID();
        if (realmGet$collectionCurrencyID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, realmGet$collectionCurrencyID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, false);
        }
        String realmGet$checkInLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLatitude();
        if (realmGet$checkInLatitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, realmGet$checkInLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, false);
        }
        String realmGet$checkInLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLongitude();
        if (realmGet$checkInLongitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, realmGet$checkInLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, false);
        }
        String realmGet$checkOutLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLatitude();
        if (realmGet$checkOutLatitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, realmGet$checkOutLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, false);
        }
        String realmGet$checkOutLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLongitude();
        if (realmGet$checkOutLongitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, realmGet$checkOutLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, false);
        }
        String realmGet$signatoryName = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$signatoryName();
        if (realmGet$signatoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, realmGet$signatoryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, false);
        }
        String realmGet$SignatureImageValue = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$SignatureImageValue();
        if (realmGet$SignatureImageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, realmGet$SignatureImageValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, false);
        }
        // Ints overwrite the stored value unconditionally, so a 0 in the object replaces a nonzero
        // stored value.
        Table.nativeSetLong(tableNativePtr, columnInfo.TimeDurationIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TimeDuration(), false);
        String realmGet$Purpose = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$Purpose();
        if (realmGet$Purpose != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PurposeIndex, rowIndex, realmGet$Purpose, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PurposeIndex, rowIndex, false);
        }
        String realmGet$AdditionalRemarks = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$AdditionalRemarks();
        if (realmGet$AdditionalRemarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, realmGet$AdditionalRemarks, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ClosedSalesIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$ClosedSales(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CollectedFundsIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CollectedFunds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.BuiltRelationshipIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$BuiltRelationship(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.CreatedAwarnessIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CreatedAwarness(), false);
        String realmGet$TotalSales = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalSales();
        if (realmGet$TotalSales != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, realmGet$TotalSales, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, false);
        }
        String realmGet$TotalCollection = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalCollection();
        if (realmGet$TotalCollection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, realmGet$TotalCollection, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.EmployeeIDIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$EmployeeID(), false);
        String realmGet$CheckinDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckinDateTime();
        if (realmGet$CheckinDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, realmGet$CheckinDateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, false);
        }
        String realmGet$CheckOutDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckOutDateTime();
        if (realmGet$CheckOutDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, realmGet$CheckOutDateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, false);
        }
        String realmGet$UID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$UID();
        if (realmGet$UID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.UIDIndex, rowIndex, realmGet$UID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.UIDIndex, rowIndex, false);
        }
        // The row that now holds the object's values, whether it was reused or new.
        return rowIndex;
    }

    /**
     * Bulk upsert, with the per-call setup moved out of the loop. Objects already in cache are
     * skipped. When two distinct objects in one batch share an Id, such as 7, the second reuses
     * the row the first created, and its values replace the first's.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VRSubmitDataRealmObj.class);
        long tableNativePtr = table.getNativeTablePointer();
        VRSubmitDataRealmObjColumnInfo columnInfo = (VRSubmitDataRealmObjColumnInfo) realm.getSchema().getColumnInfo(VRSubmitDataRealmObj.class);
        long pkColumnIndex = table.getPrimaryKey();
        VRSubmitDataRealmObj object = null;
        while (objects.hasNext()) {
            object = (VRSubmitDataRealmObj) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same file is only mapped to its current row; no
                    // fields are written for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id());
                }
                // As in the single upsert, a match means the existing row is overwritten field by
                // field below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((VRSubmitDataRealmObjRealmProxyInterface) object).realmGet$Id(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$JobID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$JobID();
                if (realmGet$JobID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.JobIDIndex, rowIndex, realmGet$JobID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.JobIDIndex, rowIndex, false);
                }
                String realmGet$_data = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$_data();
                if (realmGet$_data != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._dataIndex, rowIndex, realmGet$_data, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._dataIndex, rowIndex, false);
                }
                String realmGet$token = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$token();
                if (realmGet$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenIndex, rowIndex, false);
                }
                String realmGet$salesCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$salesCurrencyID();
                if (realmGet$salesCurrencyID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, realmGet$salesCurrencyID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.salesCurrencyIDIndex, rowIndex, false);
                }
                String realmGet$collectionCurrencyID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$collectionCurrencyID();
                if (realmGet$collectionCurrencyID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, realmGet$collectionCurrencyID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.collectionCurrencyIDIndex, rowIndex, false);
                }
                String realmGet$checkInLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLatitude();
                if (realmGet$checkInLatitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, realmGet$checkInLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkInLatitudeIndex, rowIndex, false);
                }
                String realmGet$checkInLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkInLongitude();
                if (realmGet$checkInLongitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, realmGet$checkInLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkInLongitudeIndex, rowIndex, false);
                }
                String realmGet$checkOutLatitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLatitude();
                if (realmGet$checkOutLatitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, realmGet$checkOutLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkOutLatitudeIndex, rowIndex, false);
                }
                String realmGet$checkOutLongitude = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$checkOutLongitude();
                if (realmGet$checkOutLongitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, realmGet$checkOutLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.checkOutLongitudeIndex, rowIndex, false);
                }
                String realmGet$signatoryName = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$signatoryName();
                if (realmGet$signatoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, realmGet$signatoryName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.signatoryNameIndex, rowIndex, false);
                }
                String realmGet$SignatureImageValue = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$SignatureImageValue();
                if (realmGet$SignatureImageValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, realmGet$SignatureImageValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.SignatureImageValueIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.TimeDurationIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TimeDuration(), false);
                String realmGet$Purpose = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$Purpose();
                if (realmGet$Purpose != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PurposeIndex, rowIndex, realmGet$Purpose, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PurposeIndex, rowIndex, false);
                }
                String realmGet$AdditionalRemarks = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$AdditionalRemarks();
                if (realmGet$AdditionalRemarks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, realmGet$AdditionalRemarks, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.AdditionalRemarksIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ClosedSalesIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$ClosedSales(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CollectedFundsIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CollectedFunds(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.BuiltRelationshipIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$BuiltRelationship(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.CreatedAwarnessIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CreatedAwarness(), false);
                String realmGet$TotalSales = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalSales();
                if (realmGet$TotalSales != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, realmGet$TotalSales, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.TotalSalesIndex, rowIndex, false);
                }
                String realmGet$TotalCollection = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$TotalCollection();
                if (realmGet$TotalCollection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, realmGet$TotalCollection, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.TotalCollectionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.EmployeeIDIndex, rowIndex, ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$EmployeeID(), false);
                String realmGet$CheckinDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckinDateTime();
                if (realmGet$CheckinDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, realmGet$CheckinDateTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.CheckinDateTimeIndex, rowIndex, false);
                }
                String realmGet$CheckOutDateTime = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$CheckOutDateTime();
                if (realmGet$CheckOutDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, realmGet$CheckOutDateTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.CheckOutDateTimeIndex, rowIndex, false);
                }
                String realmGet$UID = ((VRSubmitDataRealmObjRealmProxyInterface)object).realmGet$UID();
                if (realmGet$UID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.UIDIndex, rowIndex, realmGet$UID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.UIDIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged VRSubmitDataRealmObj. It returns null when
     * realmObject is null or when currentDepth exceeds maxDepth. cache maps each managed source to
     * its unmanaged copy and the smallest depth at which it was reached, so the same source is not
     * copied twice.
     */
    public static VRSubmitDataRealmObj createDetachedCopy(VRSubmitDataRealmObj realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache hit means this source was already detached in the current operation.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VRSubmitDataRealmObj unmanagedObject;
        // A cached copy made at this depth or shallower is returned as it is. If it was first made
        // deeper, say at depth 3 and now reached at depth 1, the same instance is refilled and its
        // minDepth lowered to 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Returned without rereading the row, since the copy made earlier already holds
                // these fields.
                return (VRSubmitDataRealmObj)cachedObject.object;
            } else {
                unmanagedObject = (VRSubmitDataRealmObj)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new copy is registered before it is filled, with currentDepth as its minDepth.
            unmanagedObject = new VRSubmitDataRealmObj();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        VRSubmitDataRealmObjRealmProxyInterface unmanagedCopy = (VRSubmitDataRealmObjRealmProxyInterface) unmanagedObject;
        VRSubmitDataRealmObjRealmProxyInterface realmSource = (VRSubmitDataRealmObjRealmProxyInterface) realmObject;
        // Unlike copy and update, Id is copied too, since the target is a fresh unmanaged
        // instance.
        unmanagedCopy.realmSet$Id(realmSource.realmGet$Id());
        unmanagedCopy.realmSet$JobID(realmSource.realmGet$JobID());
        unmanagedCopy.realmSet$_data(realmSource.realmGet$_data());
        unmanagedCopy.realmSet$token(realmSource.realmGet$token());
        unmanagedCopy.realmSet$salesCurrencyID(realmSource.realmGet$salesCurrencyID());
        unmanagedCopy.realmSet$collectionCurrencyID(realmSource.realmGet$collectionCurrencyID());
        unmanagedCopy.realmSet$checkInLatitude(realmSource.realmGet$checkInLatitude());
        unmanagedCopy.realmSet$checkInLongitude(realmSource.realmGet$checkInLongitude());
        unmanagedCopy.realmSet$checkOutLatitude(realmSource.realmGet$checkOutLatitude());
        unmanagedCopy.realmSet$checkOutLongitude(realmSource.realmGet$checkOutLongitude());
        unmanagedCopy.realmSet$signatoryName(realmSource.realmGet$signatoryName());
        unmanagedCopy.realmSet$SignatureImageValue(realmSource.realmGet$SignatureImageValue());
        unmanagedCopy.realmSet$TimeDuration(realmSource.realmGet$TimeDuration());
        unmanagedCopy.realmSet$Purpose(realmSource.realmGet$Purpose());
        unmanagedCopy.realmSet$AdditionalRemarks(realmSource.realmGet$AdditionalRemarks());
        unmanagedCopy.realmSet$ClosedSales(realmSource.realmGet$ClosedSales());
        unmanagedCopy.realmSet$CollectedFunds(realmSource.realmGet$CollectedFunds());
        unmanagedCopy.realmSet$BuiltRelationship(realmSource.realmGet$BuiltRelationship());
        unmanagedCopy.realmSet$CreatedAwarness(realmSource.realmGet$CreatedAwarness());
        unmanagedCopy.realmSet$TotalSales(realmSource.realmGet$TotalSales());
        unmanagedCopy.realmSet$TotalCollection(realmSource.realmGet$TotalCollection());
        unmanagedCopy.realmSet$EmployeeID(realmSource.realmGet$EmployeeID());
        unmanagedCopy.realmSet$CheckinDateTime(realmSource.realmGet$CheckinDateTime());
        unmanagedCopy.realmSet$CheckOutDateTime(realmSource.realmGet$CheckOutDateTime());
        unmanagedCopy.realmSet$UID(realmSource.realmGet$UID());

        // The unmanaged copy, detached from the row and from its thread.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * returns realmObject. Id is left alone: copyOrUpdate matched the two by that key, and
     * realmSet$Id would throw on a managed proxy.
     */
    static VRSubmitDataRealmObj update(Realm realm, VRSubmitDataRealmObj realmObject, VRSubmitDataRealmObj newObject, Map<RealmModel, RealmObjectProxy> cache) {
        VRSubmitDataRealmObjRealmProxyInterface realmObjectTarget = (VRSubmitDataRealmObjRealmProxyInterface) realmObject;
        VRSubmitDataRealmObjRealmProxyInterface realmObjectSource = (VRSubmitDataRealmObjRealmProxyInterface) newObject;
        // Nulls in the source overwrite stored strings, so the row ends up matching newObject
        // field for field.
        realmObjectTarget.realmSet$JobID(realmObjectSource.realmGet$JobID());
        realmObjectTarget.realmSet$_data(realmObjectSource.realmGet$_data());
        realmObjectTarget.realmSet$token(realmObjectSource.realmGet$token());
        realmObjectTarget.realmSet$salesCurrencyID(realmObjectSource.realmGet$salesCurrencyID());
        realmObjectTarget.realmSet$collectionCurrencyID(realmObjectSource.realmGet$collectionCurrencyID());
        realmObjectTarget.realmSet$checkInLatitude(realmObjectSource.realmGet$checkInLatitude());
        realmObjectTarget.realmSet$checkInLongitude(realmObjectSource.realmGet$checkInLongitude());
        realmObjectTarget.realmSet$checkOutLatitude(realmObjectSource.realmGet$checkOutLatitude());
        realmObjectTarget.realmSet$checkOutLongitude(realmObjectSource.realmGet$checkOutLongitude());
        realmObjectTarget.realmSet$signatoryName(realmObjectSource.realmGet$signatoryName());
        realmObjectTarget.realmSet$SignatureImageValue(realmObjectSource.realmGet$SignatureImageValue());
        // Ints are copied as they are, so 0 in the source replaces any stored value.
        realmObjectTarget.realmSet$TimeDuration(realmObjectSource.realmGet$TimeDuration());
        realmObjectTarget.realmSet$Purpose(realmObjectSource.realmGet$Purpose());
        realmObjectTarget.realmSet$AdditionalRemarks(realmObjectSource.realmGet$AdditionalRemarks());
        realmObjectTarget.realmSet$ClosedSales(realmObjectSource.realmGet$ClosedSales());
        realmObjectTarget.realmSet$CollectedFunds(realmObjectSource.realmGet$CollectedFunds());
        realmObjectTarget.realmSet$BuiltRelationship(realmObjectSource.realmGet$BuiltRelationship());
        realmObjectTarget.realmSet$CreatedAwarness(realmObjectSource.realmGet$CreatedAwarness());
        realmObjectTarget.realmSet$TotalSales(realmObjectSource.realmGet$TotalSales());
        realmObjectTarget.realmSet$TotalCollection(realmObjectSource.realmGet$TotalCollection());
        realmObjectTarget.realmSet$EmployeeID(realmObjectSource.realmGet$EmployeeID());
        realmObjectTarget.realmSet$CheckinDateTime(realmObjectSource.realmGet$CheckinDateTime());
        realmObjectTarget.realmSet$CheckOutDateTime(realmObjectSource.realmGet$CheckOutDateTime());
        realmObjectTarget.realmSet$UID(realmObjectSource.realmGet$UID());
        // Returns the target that was passed in, now updated, not newObject.
        return realmObject;
    }

    /**
     * Renders all 25 fields as "VRSubmitDataRealmObj = [{Id:5},{JobID:null},...]", with null
     * strings printed as the word null. A deleted object, or one whose Realm is closed, gives
     * "Invalid object" instead of making the getters throw.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VRSubmitDataRealmObj = [");
        stringBuilder.append("{Id:");
        stringBuilder.append(realmGet$Id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{JobID:");
        // Each String getter is called twice, once for the null test and once for the value, so
        // the row is read twice.
        stringBuilder.append(realmGet$JobID() != null ? realmGet$JobID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_data:");
        stringBuilder.append(realmGet$_data() != null ? realmGet$_data() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        stringBuilder.append(realmGet$token() != null ? realmGet$token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesCurrencyID:");
        stringBuilder.append(realmGet$salesCurrencyID() != null ? realmGet$salesCurrencyID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collectionCurrencyID:");
        stringBuilder.append(realmGet$collectionCurrencyID() != null ? realmGet$collectionCurrencyID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkInLatitude:");
        stringBuilder.append(realmGet$checkInLatitude() != null ? realmGet$checkInLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkInLongitude:");
        stringBuilder.append(realmGet$checkInLongitude() != null ? realmGet$checkInLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkOutLatitude:");
        stringBuilder.append(realmGet$checkOutLatitude() != null ? realmGet$checkOutLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkOutLongitude:");
        stringBuilder.append(realmGet$checkOutLongitude() != null ? realmGet$checkOutLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signatoryName:");
        stringBuilder.append(realmGet$signatoryName() != null ? realmGet$signatoryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SignatureImageValue:");
        stringBuilder.append(realmGet$SignatureImageValue() != null ? realmGet$SignatureImageValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TimeDuration:");
        stringBuilder.append(realmGet$TimeDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Purpose:");
        stringBuilder.append(realmGet$Purpose() != null ? realmGet$Purpose() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AdditionalRemarks:");
        stringBuilder.append(realmGet$AdditionalRemarks() != null ? realmGet$AdditionalRemarks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ClosedSales:");
        stringBuilder.append(realmGet$ClosedSales());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CollectedFunds:");
        stringBuilder.append(realmGet$CollectedFunds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{BuiltRelationship:");
        stringBuilder.append(realmGet$BuiltRelationship());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CreatedAwarness:");
        stringBuilder.append(realmGet$CreatedAwarness());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TotalSales:");
        stringBuilder.append(realmGet$TotalSales() != null ? realmGet$TotalSales() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TotalCollection:");
        stringBuilder.append(realmGet$TotalCollection() != null ? realmGet$TotalCollection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{EmployeeID:");
        stringBuilder.append(realmGet$EmployeeID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CheckinDateTime:");
        stringBuilder.append(realmGet$CheckinDateTime() != null ? realmGet$CheckinDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CheckOutDateTime:");
        stringBuilder.append(realmGet$CheckOutDateTime() != null ? realmGet$CheckOutDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UID:");
        stringBuilder.append(realmGet$UID() != null ? realmGet$UID() : "null");
        stringBuilder.append("}");
        // Closes the list after UID, with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to Realm internals and to the static helpers here, which read its
     * realm and row from it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the file path, table name and row index, matching what equals compares, so two
     * proxies on the same row hash alike. For row index 5 the last term adds 5. For 4294967301,
     * which is 2^32 + 5, the high and low halves are XORed, giving 4.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before adding each term, the usual way of combining
        // field hashes; a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file; field values are not compared. An unmanaged VRSubmitDataRealmObj is never equal
     * to a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check rejects subclasses and plain model instances alike before the cast.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.VRSubmitDataRealmObjRealmProxy aVRSubmitDataRealmObj = (io.realm.VRSubmitDataRealmObjRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aVRSubmitDataRealmObj.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, while a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVRSubmitDataRealmObj.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and same table but different rows means different objects, even when every
        // field holds the same value.
        if (proxyState.getRow$realm().getIndex() != aVRSubmitDataRealmObj.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
