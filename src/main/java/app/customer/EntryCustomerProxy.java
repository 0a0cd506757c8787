/*
 * Maps the EntryCustomer model onto a Realm table named "EntryCustomer" with 27 columns: an
 * INTEGER id and 26 STRING columns. The static block describes those columns once per class load.
 * ColumnInfo turns each column name into a long index that the accessors and insertRecord pass to
 * row and table calls. a0 must run before any accessor, because it creates proxyState and copies
 * in the shared context values taken from d1.b.a.u. insertRecord copies an EntryCustomer into a
 * row found or created by its id, while equals and hashCode identify a proxy by the string at
 * proxyState.d.n.c_3, the table name and the row index, not by field values.
 */
package app.customer;

import com.wellanix.android.data.entry.EntryCustomer;

import app.customer.c0;
import app.customer.o;
import app.customer.q;
import app.customer.x;
import app.customer.y;
import d1.b.w0.c;
import d1.b.w0.n;
import d1.b.w0.p;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Map;

/**
 * Managed proxy for {@link EntryCustomer}: every accessor reads or writes the backing row.
 */
public class EntryCustomerProxy extends EntryCustomer implements n, EntryCustomerProxyInterface {

    /**
     * Has no initializer and stays null until a0 assigns it. The getters, setters, equals,
     * hashCode and J callers such as insertRecord all dereference it, so none of them can run on
     * an instance whose a0 has not completed.
     */
    public o<EntryCustomer> proxyState;
    /**
     * Assigned only in a0 from context.c. Every index that the getters and setters pass to
     * proxyState.c comes from here, so it must describe the same table as the row held in
     * proxyState.c.
     */
    public ColumnInfo columnInfo;

    /**
     * Holds one long per column, named after the column it resolves, plus maxColumnIndex. The
     * superclass c is built with 27, which equals the number of columns resolved in the
     * constructor and the count given to the schema builder in the static block. A new column
     * needs a field here, a line in the constructor, a line in b, a builder entry and new counts,
     * or the indices will not line up.
     */
    public static final class ColumnInfo extends c {
        public long addressIndex;
        public long bankAccountNameIndex;
        public long bankAccountNumberIndex;
        public long bankCityIndex;
        public long bankNameIndex;
        public long ciIndex;
        public long cityIndex;
        public long countryIndex;
        public long customerNameIndex;
        public long dateOfBirthIndex;
        public long emailIndex;
        public long genderIndex;
        public long genderNameIndex;
        public long identityNumberIndex;
        public long idIndex;
        /**
         * Not a column of its own. It holds the value returned by objectSchemaInfo.a() after all
         * 27 columns are resolved, and b copies it together with the indices.
         */
        public long maxColumnIndex;
        public long marriageStatusIndex;
        public long marriageStatusNameIndex;
        public long mobilePhoneIndex;
        public long modeIndex;
        public long placeOfBirthIndex;
        public long postalCodeIndex;
        public long professionIndex;
        public long provinceIndex;
        public long sponsorIdIndex;
        public long sponsorNameIndex;
        public long uplineIdIndex;
        public long uplineNameIndex;

        /**
         * Looks up the "EntryCustomer" object schema once and stores, for each column, the value
         * returned by the inherited a(...) call. The column name is passed twice. The names must
         * match the builder names in the static block character for character, since both sides
         * refer to the same columns.
         */
        public ColumnInfo(OsSchemaInfo schemaInfo) {
            super(27, true);
            // The class name given here must equal the name given to the OsObjectSchemaInfo
            // builder in the static block. Otherwise the constructor looks up a different object
            // schema than the one described there.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("EntryCustomer");
            // id is resolved first, in the same order as the builder registers it. The remaining
            // columns follow that builder order one for one.
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.modeIndex = a("mode", "mode", objectSchemaInfo);
            this.ciIndex = a("ci", "ci", objectSchemaInfo);
            this.customerNameIndex = a("customerName", "customerName", objectSchemaInfo);
            this.genderIndex = a("gender", "gender", objectSchemaInfo);
            this.genderNameIndex = a("genderName", "genderName", objectSchemaInfo);
            this.marriageStatusIndex = a("marriageStatus", "marriageStatus", objectSchemaInfo);
            this.marriageStatusNameIndex = a("marriageStatusName", "marriageStatusName", objectSchemaInfo);
            this.identityNumberIndex = a("identityNumber", "identityNumber", objectSchemaInfo);
            this.placeOfBirthIndex = a("placeOfBirth", "placeOfBirth", objectSchemaInfo);
            this.dateOfBirthIndex = a("dateOfBirth", "dateOfBirth", objectSchemaInfo);
            this.addressIndex = a("address", "address", objectSchemaInfo);
            this.postalCodeIndex = a("postalCode", "postalCode", objectSchemaInfo);
            this.countryIndex = a("country", "country", objectSchemaInfo);
            this.provinceIndex = a("province", "province", objectSchemaInfo);
            this.cityIndex = a("city", "city", objectSchemaInfo);
            this.professionIndex = a("profession", "profession", objectSchemaInfo);
            this.mobilePhoneIndex = a("mobilePhone", "mobilePhone", objectSchemaInfo);
            this.emailIndex = a("email", "email", objectSchemaInfo);
            this.bankAccountNumberIndex = a("bankAccountNumber", "bankAccountNumber", objectSchemaInfo);
            this.bankNameIndex = a("bankName", "bankName", objectSchemaInfo);
            this.bankCityIndex = a("bankCity", "bankCity", objectSchemaInfo);
            this.bankAccountNameIndex = a("bankAccountName", "bankAccountName", objectSchemaInfo);
            this.uplineIdIndex = a("uplineId", "uplineId", objectSchemaInfo);
            this.uplineNameIndex = a("uplineName", "uplineName", objectSchemaInfo);
            this.sponsorIdIndex = a("sponsorId", "sponsorId", objectSchemaInfo);
            this.sponsorNameIndex = a("sponsorName", "sponsorName", objectSchemaInfo);
            // Read only after the 27 column lookups. The same objectSchemaInfo instance supplies
            // all 28 values.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /** Copies all column indices from {@code rawSrc} into {@code rawDst}. */
        @Override
        public final void b(c rawSrc, c rawDst) {
            // Both casts throw ClassCastException when either argument is another subclass of c.
            // Callers must pass two ColumnInfo instances. maxColumnIndex is copied along with the
            // 27 indices, so 28 fields move in total.
            ColumnInfo src = (ColumnInfo) rawSrc;
            ColumnInfo dst = (ColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.modeIndex = src.modeIndex;
            dst.ciIndex = src.ciIndex;
            dst.customerNameIndex = src.customerNameIndex;
            dst.genderIndex = src.genderIndex;
            dst.genderNameIndex = src.genderNameIndex;
            dst.marriageStatusIndex = src.marriageStatusIndex;
            dst.marriageStatusNameIndex = src.marriageStatusNameIndex;
            dst.identityNumberIndex = src.identityNumberIndex;
            dst.placeOfBirthIndex = src.placeOfBirthIndex;
            dst.dateOfBirthIndex = src.dateOfBirthIndex;
            dst.addressIndex = src.addressIndex;
            dst.postalCodeIndex = src.postalCodeIndex;
            dst.countryIndex = src.countryIndex;
            dst.provinceIndex = src.provinceIndex;
            dst.cityIndex = src.cityIndex;
            dst.professionIndex = src.professionIndex;
            dst.mobilePhoneIndex = src.mobilePhoneIndex;
            dst.emailIndex = src.emailIndex;
            dst.bankAccountNumberIndex = src.bankAccountNumberIndex;
            dst.bankNameIndex = src.bankNameIndex;
            dst.bankCityIndex = src.bankCityIndex;
            dst.bankAccountNameIndex = src.bankAccountNameIndex;
            dst.uplineIdIndex = src.uplineIdIndex;
            dst.uplineNameIndex = src.uplineNameIndex;
            dst.sponsorIdIndex = src.sponsorIdIndex;
            dst.sponsorNameIndex = src.sponsorNameIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built exactly once by the static initializer below, before any instance or static method of
     * this class can run. It is final and shared by every proxy.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // The name "EntryCustomer" and the count 27 must stay equal to the name and count used by
        // ColumnInfo. The trailing 0 is passed as given.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("EntryCustomer", 27, 0);
        // id is the only column registered with the INTEGER type and the only one with all three
        // flags set to true. Both insertRecord, which looks rows up and creates them by this
        // column, and setId, whose message calls it the primary key, rely on this column.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        // One STRING type value is reused for all 26 remaining columns. None of them is stored as
        // a number or date.
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        // mode is the only string column whose last flag is true. This matches setMode, which is
        // the only string setter that rejects null with IllegalArgumentException. Every other
        // string setter writes null through q or l.
        builder.a("mode", realmFieldType, false, false, true);
        // From ci onward, every string column is registered with all three flags false. Their
        // setters accept null and store it.
        builder.a("ci", realmFieldType, false, false, false);
        builder.a("customerName", realmFieldType, false, false, false);
        builder.a("gender", realmFieldType, false, false, false);
        builder.a("genderName", realmFieldType, false, false, false);
        builder.a("marriageStatus", realmFieldType, false, false, false);
        builder.a("marriageStatusName", realmFieldType, false, false, false);
        builder.a("identityNumber", realmFieldType, false, false, false);
        builder.a("placeOfBirth", realmFieldType, false, false, false);
        // dateOfBirth is a plain string column. Nothing in this class parses or checks its format,
        // so any text, including the empty string, is stored and returned unchanged.
        builder.a("dateOfBirth", realmFieldType, false, false, false);
        builder.a("address", realmFieldType, false, false, false);
        builder.a("postalCode", realmFieldType, false, false, false);
        builder.a("country", realmFieldType, false, false, false);
        builder.a("province", realmFieldType, false, false, false);
        builder.a("city", realmFieldType, false, false, false);
        builder.a("profession", realmFieldType, false, false, false);
        builder.a("mobilePhone", realmFieldType, false, false, false);
        builder.a("email", realmFieldType, false, false, false);
        builder.a("bankAccountNumber", realmFieldType, false, false, false);
        builder.a("bankName", realmFieldType, false, false, false);
        builder.a("bankCity", realmFieldType, false, false, false);
        builder.a("bankAccountName", realmFieldType, false, false, false);
        builder.a("uplineId", realmFieldType, false, false, false);
        builder.a("uplineName", realmFieldType, false, false, false);
        builder.a("sponsorId", realmFieldType, false, false, false);
        builder.a("sponsorName", realmFieldType, false, false, false);
        // The builder result becomes the shared schemaInfo. Once this assignment runs, the
        // description of these 27 columns is complete.
        schemaInfo = builder.b();
    }

    /**
     * Writes {@code object} into the table of {@code session}, reusing the row with the same
     * primary key if present, and returns the row index.
     */
    public static long insertRecord(q session, EntryCustomer object, Map<x, Long> importCache) {
        // Objects already managed by this Realm keep their row
        if ((object instanceof n) && ((n) object).J().d != null && ((n) object).J().d.n.c_3.equals(session.n.c_3)) {
            // Returns the row index the proxy already points at, taken from J().c.c(). No column
            // is written, and importCache is not updated on this path.
            return ((n) object).J().c.c();
        }
        // The table comes from session.v for the EntryCustomer class. Its native pointer in
        // table.m is reused by the id lookup and by every nativeSetString and nativeSetNull call
        // below.
        Table table = session.v.e(EntryCustomer.class);
        long tableNativePtr = table.m;
        c0 schema = session.v;
        schema.a();
        // Column indices come from the ColumnInfo that schema.f holds for EntryCustomer, after
        // schema.a() has run. All writes below use this object's indices, not the proxy field
        // columnInfo.
        ColumnInfo columnInfo = (ColumnInfo) schema.f.a(EntryCustomer.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = Integer.valueOf(object.getId());
        // Searches the id column for object.getId(). Table.nativeFindFirstInt answers -1 when no
        // row has that id, which the next check relies on.
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId()) : -1;
        if (rowIndex == -1) {
            // A new row is created with the id already set. When a row with that id exists, it is
            // reused instead, and all 26 string columns below are overwritten. For example, a
            // stored row with id 7 and email "a", inserted again from an object with id 7 and a
            // null email, ends with a null email.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.getId()));
        }
        // The object is mapped to its row before any column is written. If a later native write
        // throws, the map already holds the entry.
        importCache.put(object, rowIndex);
        // The string columns are written one at a time in schema order. Each non-null value goes
        // through nativeSetString and each null through nativeSetNull, and both calls pass false
        // as their last argument.
        String realmGet$mode = object.getMode();
        if (realmGet$mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeIndex, rowIndex, realmGet$mode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeIndex, rowIndex, false);
        }
        // The ci column is filled from getCityId. The getter name and the column name differ, but
        // they refer to the same column, as getCityId further down shows.
        String realmGet$ci = object.getCityId();
        if (realmGet$ci != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ciIndex, rowIndex, realmGet$ci, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ciIndex, rowIndex, false);
        }
        String realmGet$customerName = object.getCustomerName();
        if (realmGet$customerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerNameIndex, rowIndex, realmGet$customerName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerNameIndex, rowIndex, false);
        }
        String realmGet$gender = object.getGender();
        if (realmGet$gender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.genderIndex, rowIndex, false);
        }
        String realmGet$genderName = object.getGenderName();
        if (realmGet$genderName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderNameIndex, rowIndex, realmGet$genderName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.genderNameIndex, rowIndex, false);
        }
        String realmGet$marriageStatus = object.getMarriageStatus();
        if (realmGet$marriageStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marriageStatusIndex, rowIndex, realmGet$marriageStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marriageStatusIndex, rowIndex, false);
        }
        String realmGet$marriageStatusName = object.getMarriageStatusName();
        if (realmGet$marriageStatusName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marriageStatusNameIndex, rowIndex, realmGet$marriageStatusName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marriageStatusNameIndex, rowIndex, false);
        }
        String realmGet$identityNumber = object.getIdentityNumber();
        if (realmGet$identityNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identityNumberIndex, rowIndex, realmGet$identityNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.identityNumberIndex, rowIndex, false);
        }
        String realmGet$placeOfBirth = object.getPlaceOfBirth();
        if (realmGet$placeOfBirth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placeOfBirthIndex, rowIndex, realmGet$placeOfBirth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.placeOfBirthIndex, rowIndex, false);
        }
        // dateOfBirth is copied as the same string the object returns. No conversion happens
        // between the object and the row.
        String realmGet$dateOfBirth = object.getDateOfBirth();
        if (realmGet$dateOfBirth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, realmGet$dateOfBirth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, false);
        }
        String realmGet$address = object.getAddress();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
        }
        String realmGet$postalCode = object.getPostalCode();
        if (realmGet$postalCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postalCodeIndex, rowIndex, realmGet$postalCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postalCodeIndex, rowIndex, false);
        }
        String realmGet$country = object.getCountry();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
        }
        String realmGet$province = object.getProvince();
        if (realmGet$province != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.provinceIndex, rowIndex, realmGet$province, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.provinceIndex, rowIndex, false);
        }
        String realmGet$city = object.getCity();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
        }
        String realmGet$profession = object.getProfession();
        if (realmGet$profession != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.professionIndex, rowIndex, realmGet$profession, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.professionIndex, rowIndex, false);
        }
        String realmGet$mobilePhone = object.getMobilePhone();
        if (realmGet$mobilePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobilePhoneIndex, rowIndex, realmGet$mobilePhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobilePhoneIndex, rowIndex, false);
        }
        String realmGet$email = object.getEmail();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        String realmGet$bankAccountNumber = object.getBankAccountNumber();
        if (realmGet$bankAccountNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankAccountNumberIndex, rowIndex, realmGet$bankAccountNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankAccountNumberIndex, rowIndex, false);
        }
        String realmGet$bankName = object.getBankName();
        if (realmGet$bankName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankNameIndex, rowIndex, realmGet$bankName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankNameIndex, rowIndex, false);
        }
        String realmGet$bankCity = object.getBankCity();
        if (realmGet$bankCity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankCityIndex, rowIndex, realmGet$bankCity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankCityIndex, rowIndex, false);
        }
        String realmGet$bankAccountName = object.getBankAccountName();
        if (realmGet$bankAccountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankAccountNameIndex, rowIndex, realmGet$bankAccountName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankAccountNameIndex, rowIndex, false);
        }
        // uplineId and sponsorId are string columns like the others, so an id kept in them is
        // written as text, not as an integer.
        String realmGet$uplineId = object.getUplineId();
        if (realmGet$uplineId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uplineIdIndex, rowIndex, realmGet$uplineId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uplineIdIndex, rowIndex, false);
        }
        String realmGet$uplineName = object.getUplineName();
        if (realmGet$uplineName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uplineNameIndex, rowIndex, realmGet$uplineName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uplineNameIndex, rowIndex, false);
        }
        String realmGet$sponsorId = object.getSponsorId();
        if (realmGet$sponsorId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorIdIndex, rowIndex, realmGet$sponsorId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsorIdIndex, rowIndex, false);
        }
        String realmGet$sponsorName = object.getSponsorName();
        if (realmGet$sponsorName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorNameIndex, rowIndex, realmGet$sponsorName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsorNameIndex, rowIndex, false);
        }
        // Returns the same index stored in importCache, either the existing row with this id or
        // the newly created one.
        return rowIndex;
    }

    /**
     * Because proxyState has no initializer, it must already have been assigned through a0 before
     * this body runs. Otherwise calling b() on it throws NullPointerException.
     */
    public EntryCustomerProxy() {
        this.proxyState.b();
    }

    /** Binds this proxy to the object context prepared by the current thread. */
    @Override
    public void a0() {
        // The null check makes a0 idempotent. A second call keeps the first proxyState and
        // columnInfo instead of rebinding the proxy to a newer context.
        if (this.proxyState == null) {
            // The value from d1.b.a.u.get() is cast to d1.b.a.c. A value of another type throws
            // ClassCastException, and a null value throws NullPointerException on the next line.
            d1.b.a.c context = (d1.b.a.c) d1.b.a.u.get();
            // columnInfo must be set from the same context as the row below, so the indices match
            // the table that row lives in.
            this.columnInfo = (ColumnInfo) context.c;
            // The new proxyState refers back to this proxy and is filled from four more context
            // values. The order of these four assignments does not matter, because none of them
            // reads another.
            this.proxyState = new o<>(this);
            o<EntryCustomer> proxyState = this.proxyState;
            // context.a becomes proxyState.d, whose f() every getter calls first and whose n.c_3
            // string equals and hashCode compare. context.b becomes proxyState.c, the row object
            // that every read and write goes through.
            proxyState.d = context.a;
            proxyState.c = context.b;
            proxyState.e = context.d;
            proxyState.f = context.e;
        }
    }

    /**
     * Returns null before a0 has run. insertRecord reads J().d and J().c from any n instance it
     * receives, so a proxy passed in before binding would fail there.
     */
    @Override
    public o<?> J() {
        return this.proxyState;
    }

    /**
     * Calls proxyState.d.f() first, then reads the id column as a long through D and narrows it to
     * int. Values put there by insertRecord come from an int, so they survive the cast unchanged:
     * stored 42 reads back as 42.
     */
    @Override
    public int getId() {
        this.proxyState.d.f();
        return (int) this.proxyState.c.D(this.columnInfo.idIndex);
    }

    /**
     * When proxyState.b is true, neither branch runs and the given value is silently dropped, so
     * an id can only enter a row through createRowWithPrimaryKey in insertRecord. When b is false,
     * the method always throws after d.f(), even if the value equals the current id.
     */
    @Override
    public void setId(int value) {
        // The primary key may only be set while the object is being created
        if (!this.proxyState.b) {
            this.proxyState.d.f();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the mode column through E after d.f(). Only the setter enforces non-null, so this
     * getter returns whatever the row holds.
     */
    @Override
    public String getMode() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.modeIndex);
    }

    /**
     * Both branches reject null before any write, using the shared message in str. The first
     * branch runs only when proxyState.b is false, and it calls d.f() before the null check. When
     * b is true and e is false, the call returns without writing or checking anything.
     */
    @Override
    public void setMode(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        String str = "Trying to set non-nullable field 'mode' to null.";
        if (!proxyState.b) {
            this.proxyState.d.f();
            if (value == null) {
                throw new IllegalArgumentException(str);
            }
            this.proxyState.c.d(this.columnInfo.modeIndex, value);
        } else if (this.proxyState.e) {
            p row = this.proxyState.c;
            if (value == null) {
                throw new IllegalArgumentException(str);
            }
            row.n().m(this.columnInfo.modeIndex, row.c(), value, true);
        }
    }

    /**
     * Reads the column named ci, which is also the column setCityId writes and toString prints
     * under the label ci.
     */
    @Override
    public String getCityId() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.ciIndex);
    }

    /**
     * Same two-branch pattern as the other nullable setters. When proxyState.b is false, null goes
     * to q(ciIndex) and text goes to d(ciIndex, value). When b and e are both true, null goes to l
     * on row.n() and text goes to m. When b is true and e is false, the value is ignored.
     */
    @Override
    public void setCityId(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.ciIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.ciIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.ciIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.ciIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the customerName column after d.f(). The schema allows null there, so callers must
     * handle a null name.
     */
    @Override
    public String getCustomerName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.customerNameIndex);
    }

    /**
     * A null name clears the customerName column through q, or through l in the second branch,
     * instead of throwing the way setMode does.
     */
    @Override
    public void setCustomerName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.customerNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.customerNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.customerNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.customerNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Returns the gender text exactly as stored. The separate genderName column is never derived
     * from it in this class.
     */
    @Override
    public String getGender() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.genderIndex);
    }

    /**
     * Writes only the gender column. genderName must be set on its own, because nothing here keeps
     * the two in step.
     */
    @Override
    public void setGender(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.genderIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.genderIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.genderIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.genderIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads genderName through E at genderNameIndex after d.f(). No fallback is computed from
     * gender.
     */
    @Override
    public String getGenderName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.genderNameIndex);
    }

    /**
     * Follows the same branching as the other nullable setters. The second branch writes
     * genderNameIndex at row.c(), passing true as the last argument to l or m.
     */
    @Override
    public void setGenderName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.genderNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.genderNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.genderNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.genderNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Returns the stored marriageStatus string or null. This getter has no mapping to
     * marriageStatusName.
     */
    @Override
    public String getMarriageStatus() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.marriageStatusIndex);
    }

    /**
     * Stores the value as given. As with gender, the related name column is left untouched.
     */
    @Override
    public void setMarriageStatus(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.marriageStatusIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.marriageStatusIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.marriageStatusIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.marriageStatusIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads marriageStatusName through E after d.f().
     */
    @Override
    public String getMarriageStatusName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.marriageStatusNameIndex);
    }

    /**
     * When b is false, the write goes directly through proxyState.c. When b and e are both true,
     * it goes through the table from row.n(), using the index from row.c().
     */
    @Override
    public void setMarriageStatusName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.marriageStatusNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.marriageStatusNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.marriageStatusNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.marriageStatusNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * identityNumber is a string column, so leading zeros or separators in the stored text come
     * back unchanged.
     */
    @Override
    public String getIdentityNumber() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.identityNumberIndex);
    }

    /**
     * Accepts null and clears the column. The value is not checked for format or uniqueness,
     * because only id is used for lookups in insertRecord.
     */
    @Override
    public void setIdentityNumber(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.identityNumberIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.identityNumberIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.identityNumberIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.identityNumberIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads placeOfBirth after d.f(). Getters never take the b and e branches the setters use.
     */
    @Override
    public String getPlaceOfBirth() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.placeOfBirthIndex);
    }

    /**
     * Null becomes q(placeOfBirthIndex) in the first branch and l in the second. Non-null text
     * becomes d or m.
     */
    @Override
    public void setPlaceOfBirth(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.placeOfBirthIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.placeOfBirthIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.placeOfBirthIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.placeOfBirthIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Returns the birth date as the stored string. Any date arithmetic must parse it outside this
     * class.
     */
    @Override
    public String getDateOfBirth() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.dateOfBirthIndex);
    }

    /**
     * Stores the date text as given, with no parsing. An unparseable string is kept the same way
     * as a valid one.
     */
    @Override
    public void setDateOfBirth(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.dateOfBirthIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.dateOfBirthIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.dateOfBirthIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.dateOfBirthIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the address column as one string. Postal code, country, province and city have columns
     * of their own.
     */
    @Override
    public String getAddress() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.addressIndex);
    }

    /**
     * Writes only address. The other location columns keep their values unless their own setters
     * are called.
     */
    @Override
    public void setAddress(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.addressIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.addressIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.addressIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.addressIndex, row.c(), value, true);
            }
        }
    }

    /**
     * postalCode is held as a string, so codes with leading zeros read back unchanged.
     */
    @Override
    public String getPostalCode() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.postalCodeIndex);
    }

    /**
     * Same null handling as the other optional columns. No digit check is applied to the value.
     */
    @Override
    public void setPostalCode(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.postalCodeIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.postalCodeIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.postalCodeIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.postalCodeIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the country column after d.f().
     */
    @Override
    public String getCountry() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.countryIndex);
    }

    /**
     * When proxyState.b is true and e is false, the new country is dropped without an error, like
     * every other nullable setter here.
     */
    @Override
    public void setCountry(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.countryIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.countryIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.countryIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.countryIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the province column through E at provinceIndex.
     */
    @Override
    public String getProvince() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.provinceIndex);
    }

    /**
     * Writes province with the same two-branch rule. Null clears the column instead of being
     * rejected.
     */
    @Override
    public void setProvince(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.provinceIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.provinceIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.provinceIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.provinceIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the column named city, which is separate from the ci column read by getCityId.
     */
    @Override
    public String getCity() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.cityIndex);
    }

    /**
     * Writes only the city column, at cityIndex. setCityId writes the separate ci column.
     */
    @Override
    public void setCity(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.cityIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.cityIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.cityIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.cityIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Returns profession text or null.
     */
    @Override
    public String getProfession() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.professionIndex);
    }

    /**
     * Null goes to q or l, and text goes to d or m. Which pair applies depends on proxyState.b,
     * and the second pair also needs proxyState.e.
     */
    @Override
    public void setProfession(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.professionIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.professionIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.professionIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.professionIndex, row.c(), value, true);
            }
        }
    }

    /**
     * mobilePhone is a free-form string column, read back exactly as stored.
     */
    @Override
    public String getMobilePhone() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.mobilePhoneIndex);
    }

    /**
     * Phone text is written without normalising, so spaces or prefixes stay in the row.
     */
    @Override
    public void setMobilePhone(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.mobilePhoneIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.mobilePhoneIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.mobilePhoneIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.mobilePhoneIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the email column after d.f().
     */
    @Override
    public String getEmail() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.emailIndex);
    }

    /**
     * Email is stored as given. No format check happens before d or m writes it.
     */
    @Override
    public void setEmail(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.emailIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.emailIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.emailIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.emailIndex, row.c(), value, true);
            }
        }
    }

    /**
     * The bank account number is a string, so its length is not limited by an integer range.
     */
    @Override
    public String getBankAccountNumber() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.bankAccountNumberIndex);
    }

    /**
     * Writes bankAccountNumber with the shared nullable-setter pattern. A null clears the stored
     * number.
     */
    @Override
    public void setBankAccountNumber(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.bankAccountNumberIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.bankAccountNumberIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.bankAccountNumberIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.bankAccountNumberIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads bankName through E at bankNameIndex.
     */
    @Override
    public String getBankName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.bankNameIndex);
    }

    /**
     * Writes bankName only when proxyState.b is false, or when b and e are both true. Otherwise
     * nothing is stored.
     */
    @Override
    public void setBankName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.bankNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.bankNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.bankNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.bankNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the bankCity column, which is independent of the city and ci columns.
     */
    @Override
    public String getBankCity() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.bankCityIndex);
    }

    /**
     * Null clears bankCity, and text replaces it. The choice between the two write paths follows
     * proxyState.b and proxyState.e.
     */
    @Override
    public void setBankCity(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.bankCityIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.bankCityIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.bankCityIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.bankCityIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads bankAccountName after d.f().
     */
    @Override
    public String getBankAccountName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.bankAccountNameIndex);
    }

    /**
     * Stores the account holder text as given. null goes to q in the first branch and to l in the
     * second.
     */
    @Override
    public void setBankAccountName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.bankAccountNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.bankAccountNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.bankAccountNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.bankAccountNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * uplineId is returned as a string. Nothing in this class resolves it to another row.
     */
    @Override
    public String getUplineId() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.uplineIdIndex);
    }

    /**
     * Writes uplineId as text. No other EntryCustomer row is looked up or linked when it changes.
     */
    @Override
    public void setUplineId(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.uplineIdIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.uplineIdIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.uplineIdIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.uplineIdIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads uplineName, kept separately from uplineId with no derivation between them.
     */
    @Override
    public String getUplineName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.uplineNameIndex);
    }

    /**
     * Writes only uplineName. A changed uplineId does not refresh it.
     */
    @Override
    public void setUplineName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.uplineNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.uplineNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.uplineNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.uplineNameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * sponsorId is returned as a stored string, like uplineId.
     */
    @Override
    public String getSponsorId() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.sponsorIdIndex);
    }

    /**
     * Writes sponsorId through the same two branches as the other nullable setters.
     */
    @Override
    public void setSponsorId(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.sponsorIdIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.sponsorIdIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.sponsorIdIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.sponsorIdIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the last column of the schema, sponsorName.
     */
    @Override
    public String getSponsorName() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.sponsorNameIndex);
    }

    /**
     * When proxyState.b is false, d.f() runs before the write. The second branch writes through
     * row.n() without calling d.f().
     */
    @Override
    public void setSponsorName(String value) {
        o<EntryCustomer> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (value == null) {
                this.proxyState.c.q(this.columnInfo.sponsorNameIndex);
            } else {
                this.proxyState.c.d(this.columnInfo.sponsorNameIndex, value);
            }
        } else if (proxyState.e) {
            p row = proxyState.c;
            if (value == null) {
                row.n().l(this.columnInfo.sponsorNameIndex, row.c(), true);
            } else {
                row.n().m(this.columnInfo.sponsorNameIndex, row.c(), value, true);
            }
        }
    }

    @Override
    public String toString() {
        // When y.a(this) is false, the fixed text is returned and no getter runs.
        if (!y.a(this)) {
            return "Invalid object";
        }
        // Stands in for null fields in the output. For example, a row with id 5, mode "x" and a
        // null ci begins EntryCustomer = proxy[{id:5},{mode:x},{ci:null},.
        String str = "null";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EntryCustomer = proxy[");
        stringBuilder.append("{id:");
        // getId returns an int, so no null check is needed here.
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mode:");
        // mode is appended without the null test. StringBuilder.append with a null String writes
        // the text null, so the output matches the other fields either way.
        stringBuilder.append(getMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ci:");
        // Each nullable field is read twice, once for the test and once for the value, so each
        // getter and its d.f() call runs twice per field.
        String cityId = getCityId();
        // Closing brace reused for every field from ci onward. Each field ends with } and the
        // fields are separated by commas.
        String str3 = "}";
        stringBuilder.append(cityId != null ? getCityId() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{customerName:");
        stringBuilder.append(getCustomerName() != null ? getCustomerName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(getGender() != null ? getGender() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{genderName:");
        stringBuilder.append(getGenderName() != null ? getGenderName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{marriageStatus:");
        stringBuilder.append(getMarriageStatus() != null ? getMarriageStatus() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{marriageStatusName:");
        stringBuilder.append(getMarriageStatusName() != null ? getMarriageStatusName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{identityNumber:");
        stringBuilder.append(getIdentityNumber() != null ? getIdentityNumber() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{placeOfBirth:");
        stringBuilder.append(getPlaceOfBirth() != null ? getPlaceOfBirth() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{dateOfBirth:");
        stringBuilder.append(getDateOfBirth() != null ? getDateOfBirth() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(getAddress() != null ? getAddress() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{postalCode:");
        stringBuilder.append(getPostalCode() != null ? getPostalCode() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(getCountry() != null ? getCountry() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(getProvince() != null ? getProvince() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity() != null ? getCity() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{profession:");
        stringBuilder.append(getProfession() != null ? getProfession() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{mobilePhone:");
        stringBuilder.append(getMobilePhone() != null ? getMobilePhone() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{bankAccountNumber:");
        stringBuilder.append(getBankAccountNumber() != null ? getBankAccountNumber() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{bankName:");
        stringBuilder.append(getBankName() != null ? getBankName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{bankCity:");
        stringBuilder.append(getBankCity() != null ? getBankCity() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{bankAccountName:");
        stringBuilder.append(getBankAccountName() != null ? getBankAccountName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{uplineId:");
        stringBuilder.append(getUplineId() != null ? getUplineId() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{uplineName:");
        stringBuilder.append(getUplineName() != null ? getUplineName() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{sponsorId:");
        stringBuilder.append(getSponsorId() != null ? getSponsorId() : str);
        stringBuilder.append(str3);
        stringBuilder.append(",");
        stringBuilder.append("{sponsorName:");
        stringBuilder.append(getSponsorName() != null ? getSponsorName() : str);
        stringBuilder.append(str3);
        // The list ends with ] right after the sponsorName entry, with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the string at proxyState.d.n.c_3, the table name from row.n().h() and the row
        // index, which are the same three values equals compares, so equal proxies hash alike.
        // proxyState must be non-null.
        String realmName = this.proxyState.d.n.c_3;
        String tableName = this.proxyState.c.n().h();
        long rowIndex = this.proxyState.c.c();
        // 527 is the base, and each part is folded in with factor 31. With both strings null and
        // row index 3, the result is (527 * 31 + 0) * 31 + 3 = 506450. The long index is folded
        // into an int by XOR of its upper and lower halves, so index 4294967297 gives 0.
        return ((527 + (realmName != null ? realmName.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (rowIndex >>> 32 ^ rowIndex);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact EntryCustomerProxy class. A plain EntryCustomer, or a subclass of
        // this proxy, is never equal even when its fields match.
        if (object == null || EntryCustomerProxy.class != object.getClass()) {
            return false;
        }
        EntryCustomerProxy other = (EntryCustomerProxy) object;
        String realmName = this.proxyState.d.n.c_3;
        String otherRealmName = other.proxyState.d.n.c_3;
        // The comparison is null-safe: two null strings count as equal, and a null against a
        // non-null string does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }
        String tableName = this.proxyState.c.n().h();
        String otherTableName = other.proxyState.c.n().h();
        // Table names are compared the same null-safe way. Proxies from different tables differ
        // even at the same row index.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // Equal only when the row indices match. Field values are never compared, so two rows with
        // identical contents but different indices are unequal.
        return this.proxyState.c.c() == other.proxyState.c.c();
    }
}
