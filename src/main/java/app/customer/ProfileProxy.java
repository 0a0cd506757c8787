/*
 * Maps the Profile model onto an io.realm table of 11 string columns, with nm as the field rows
 * are looked up by. ProfileColumnInfo resolves each column's key from the schema, and the static
 * block declares that schema. insert writes a plain Profile into a session's table, reusing or
 * creating the row found by nm. Instances read and write their own row through proxyState and
 * columnInfo, which a0 fills in once from a context object; every getter and most setters run
 * proxyState.d.f() before touching the row. equals and hashCode both identify an instance by the
 * value the code names path, the table name and the row index.
 */
package app.customer;

import com.wellanix.android.data.user.Profile;

import common.support.text.outline.ActionBarUtils;
import app.customer.c0;
import app.customer.o;
import app.customer.q;
import app.customer.x;
import app.customer.y;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Map;

public class ProfileProxy extends Profile implements d1.b.w0.n, ProfileAccessors {

    /**
     * Built once in the static block, before any instance exists; describes the Profile schema and
     * its 11 string properties.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;
    /**
     * Null until a0 runs; every getter and setter dereferences it without a check, so a0 has to
     * run first.
     */
    public ProfileColumnInfo columnInfo;
    /**
     * Null until a0 runs, and a0 sets it only once; J returns it, and insert reads it on other
     * instances to decide whether a row can be reused.
     */
    public o<Profile> proxyState;

    /**
     * Holds one column key per field, each looked up by its property name in the "Profile" schema,
     * plus whatever objectSchemaInfo.a() returns, kept in maxColumnIndexValue.
     */
    public static final class ProfileColumnInfo extends d1.b.w0.c {
        public long nameColumn;
        public long addressColumn;
        public long emailColumn;
        public long phoneColumn;
        public long keyColumn;
        public long korColumn;
        public long luColumn;
        public long mkorColumn;
        public long pColumn;
        public long stateColumn;
        public long tlpColumn;
        public long maxColumnIndexValue;

        public ProfileColumnInfo(OsSchemaInfo osSchemaInfo) {
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Profile");
            this.nameColumn = a("nm", "nm", objectSchemaInfo);
            this.addressColumn = a("ad", "ad", objectSchemaInfo);
            this.emailColumn = a("em", "em", objectSchemaInfo);
            this.phoneColumn = a("hp", "hp", objectSchemaInfo);
            this.keyColumn = a("k", "k", objectSchemaInfo);
            this.korColumn = a("kor", "kor", objectSchemaInfo);
            this.luColumn = a("lu", "lu", objectSchemaInfo);
            this.mkorColumn = a("mkor", "mkor", objectSchemaInfo);
            this.pColumn = a("p", "p", objectSchemaInfo);
            this.stateColumn = a("st", "st", objectSchemaInfo);
            this.tlpColumn = a("tlp", "tlp", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        @Override
        public final void b(d1.b.w0.c columnInfoBase, d1.b.w0.c columnInfoBase2) {
            ProfileColumnInfo profileColumnInfo = (ProfileColumnInfo) columnInfoBase;
            ProfileColumnInfo profileColumnInfo2 = (ProfileColumnInfo) columnInfoBase2;
            profileColumnInfo2.nameColumn = profileColumnInfo.nameColumn;
            profileColumnInfo2.addressColumn = profileColumnInfo.addressColumn;
            profileColumnInfo2.emailColumn = profileColumnInfo.emailColumn;
            profileColumnInfo2.phoneColumn = profileColumnInfo.phoneColumn;
            profileColumnInfo2.keyColumn = profileColumnInfo.keyColumn;
            profileColumnInfo2.korColumn = profileColumnInfo.korColumn;
            profileColumnInfo2.luColumn = profileColumnInfo.luColumn;
            profileColumnInfo2.mkorColumn = profileColumnInfo.mkorColumn;
            profileColumnInfo2.pColumn = profileColumnInfo.pColumn;
            profileColumnInfo2.stateColumn = profileColumnInfo.stateColumn;
            profileColumnInfo2.tlpColumn = profileColumnInfo.tlpColumn;
            profileColumnInfo2.maxColumnIndexValue = profileColumnInfo.maxColumnIndexValue;
        }
    }

    static {
        // Declares the 11 STRING properties in the same order the constructor resolves them. The
        // last flag is true for nm and for the fields whose setters throw on null (ad, hp, k, lu,
        // mkor, p, st), and false for em, kor and tlp, whose setters accept null. nm is the only
        // entry with the first two flags set, and it is the field insert searches by and setNm
        // refuses to change.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("Profile", 11, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.a("nm", realmFieldType, true, true, true);
        builder.a("ad", realmFieldType, false, false, true);
        builder.a("em", realmFieldType, false, false, false);
        builder.a("hp", realmFieldType, false, false, true);
        builder.a("k", realmFieldType, false, false, true);
        builder.a("kor", realmFieldType, false, false, false);
        builder.a("lu", realmFieldType, false, false, true);
        builder.a("mkor", realmFieldType, false, false, true);
        builder.a("p", realmFieldType, false, false, true);
        builder.a("st", realmFieldType, false, false, true);
        builder.a("tlp", realmFieldType, false, false, false);
        SCHEMA_INFO = builder.b();
    }

    public ProfileProxy() {
        proxyState.b();
    }

    /**
     * Writes profile into the Profile table of realmSession and returns the row index used.
     * Otherwise the row is found by nm or created, map records profile against it, and each of the
     * other ten fields is written, a null value becoming a null cell. An existing row is
     * overwritten, so inserting two objects with the same nm leaves the later one's values.
     */
    public static long insert(q realmSession, Profile profile, Map<x, Long> map) {
        if (profile instanceof d1.b.w0.n) {
            d1.b.w0.n realmObjectProxy = (d1.b.w0.n) profile;
            // J().d is checked for null before d.n is read, so a proxy without it falls through to
            // a normal copy instead of throwing NullPointerException; a match on n.c_3 returns the
            // proxy's own row index at once.
            if (realmObjectProxy.J().d != null && realmObjectProxy.J().d.n.c_3.equals(realmSession.n.c_3)) {
                return realmObjectProxy.J().c.c();
            }
        }
        Table table = realmSession.v.e(Profile.class);
        long nativePtr = table.m;
        c0 schema = realmSession.v;
        schema.a();
        // The cast requires the column info registered for Profile.class to be a
        // ProfileColumnInfo.
        ProfileColumnInfo internal = (ProfileColumnInfo) schema.f.a(Profile.class);
        long j = internal.nameColumn;
        String nm = profile.getNm();
        // A null nm skips the search and yields -1, so it always leads to createRowWithPrimaryKey
        // with a null key. With nm "alice" already stored at row 7, this gives 7 and no row is
        // created; with no match it gives -1 and a new row is made.
        long nativeFindFirstString = nm != null ? Table.nativeFindFirstString(nativePtr, j, nm) : -1L;
        if (nativeFindFirstString == -1) {
            nativeFindFirstString = OsObject.createRowWithPrimaryKey(table, j, nm);
        }
        // Callers get the profile-to-row mapping in map as well as the return value; an earlier
        // entry for the same profile is replaced.
        map.put(profile, Long.valueOf(nativeFindFirstString));
        // Each remaining field follows one pattern: nativeSetString for a value, nativeSetNull for
        // null, with false as the final flag on every write.
        String ad = profile.getAd();
        if (ad != null) {
            Table.nativeSetString(nativePtr, internal.addressColumn, nativeFindFirstString, ad, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.addressColumn, nativeFindFirstString, false);
        }
        String em = profile.getEm();
        if (em != null) {
            Table.nativeSetString(nativePtr, internal.emailColumn, nativeFindFirstString, em, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.emailColumn, nativeFindFirstString, false);
        }
        String hp = profile.getHp();
        if (hp != null) {
            Table.nativeSetString(nativePtr, internal.phoneColumn, nativeFindFirstString, hp, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.phoneColumn, nativeFindFirstString, false);
        }
        String k2 = profile.getK();
        if (k2 != null) {
            Table.nativeSetString(nativePtr, internal.keyColumn, nativeFindFirstString, k2, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.keyColumn, nativeFindFirstString, false);
        }
        String kor = profile.getKor();
        if (kor != null) {
            Table.nativeSetString(nativePtr, internal.korColumn, nativeFindFirstString, kor, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.korColumn, nativeFindFirstString, false);
        }
        String lu = profile.getLu();
        if (lu != null) {
            Table.nativeSetString(nativePtr, internal.luColumn, nativeFindFirstString, lu, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.luColumn, nativeFindFirstString, false);
        }
        String mkor = profile.getMkor();
        if (mkor != null) {
            Table.nativeSetString(nativePtr, internal.mkorColumn, nativeFindFirstString, mkor, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.mkorColumn, nativeFindFirstString, false);
        }
        String p2 = profile.getP();
        if (p2 != null) {
            Table.nativeSetString(nativePtr, internal.pColumn, nativeFindFirstString, p2, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.pColumn, nativeFindFirstString, false);
        }
        String st = profile.getSt();
        if (st != null) {
            Table.nativeSetString(nativePtr, internal.stateColumn, nativeFindFirstString, st, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.stateColumn, nativeFindFirstString, false);
        }
        String tlp = profile.getTlp();
        if (tlp != null) {
            Table.nativeSetString(nativePtr, internal.tlpColumn, nativeFindFirstString, tlp, false);
        } else {
            Table.nativeSetNull(nativePtr, internal.tlpColumn, nativeFindFirstString, false);
        }
        return nativeFindFirstString;
    }

    /**
     * Reads the nm column of the bound row. Like every getter, it calls proxyState.d.f() and then
     * proxyState.c.E with the column key from columnInfo, so it works only after a0 has set both.
     */
    @Override
    public String getNm() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.nameColumn);
    }

    @Override
    public o<?> J() {
        return this.proxyState;
    }

    /**
     * Binds this instance once; a later call returns at once because proxyState is already set. It
     * takes columnInfo and the four values copied into proxyState's d, c, e and f from the object
     * d1.b.a.u.get() returns, so the result depends on what that object holds when a0 runs.
     */
    @Override
    public void a0() {
        if (this.proxyState != null) {
            return;
        }
        // Throws ClassCastException if get() returns anything other than a d1.b.a.c; its c field
        // must likewise be a ProfileColumnInfo.
        d1.b.a.c copyContext = (d1.b.a.c) d1.b.a.u.get();
        this.columnInfo = (ProfileColumnInfo) copyContext.c;
        o<Profile> proxyState = new o<>(this);
        this.proxyState = proxyState;
        proxyState.d = copyContext.a;
        this.proxyState.c = copyContext.b;
        this.proxyState.e = copyContext.d;
        this.proxyState.f = copyContext.e;
    }

    /**
     * Follows the pattern of every required-field setter. When proxyState.b is false, it runs
     * d.f() and writes through proxyState.c.d. When b is true, it writes through row.n().m with
     * the index from row.c() and a final true, but only if proxyState.e is set; otherwise the
     * value is dropped without error. A null value throws IllegalArgumentException in both
     * branches before any write.
     */
    @Override
    public void setAd(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ad' to null.");
            }
            this.proxyState.c.d(this.columnInfo.addressColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ad' to null.");
            }
            row.n().m(this.columnInfo.addressColumn, row.c(), str, true);
        }
    }

    /**
     * Same two branches as setAd, but null is allowed: it clears the column through c.q in the
     * first branch and through n().l in the second, matching the false last flag em has in the
     * static block.
     */
    @Override
    public void setEm(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                this.proxyState.c.q(this.columnInfo.emailColumn);
                return;
            } else {
                this.proxyState.c.d(this.columnInfo.emailColumn, str);
                return;
            }
        }
        if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                row.n().l(this.columnInfo.emailColumn, row.c(), true);
            } else {
                row.n().m(this.columnInfo.emailColumn, row.c(), str, true);
            }
        }
    }

    /**
     * Rejects null like setAd and writes phoneColumn, the key columnInfo resolved from hp.
     */
    @Override
    public void setHp(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hp' to null.");
            }
            this.proxyState.c.d(this.columnInfo.phoneColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hp' to null.");
            }
            row.n().m(this.columnInfo.phoneColumn, row.c(), str, true);
        }
    }

    /**
     * Rejects null; the property k maps to keyColumn.
     */
    @Override
    public void setK(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'k' to null.");
            }
            this.proxyState.c.d(this.columnInfo.keyColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'k' to null.");
            }
            row.n().m(this.columnInfo.keyColumn, row.c(), str, true);
        }
    }

    /**
     * Accepts null like setEm, since kor is one of the three nullable columns.
     */
    @Override
    public void setKor(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                this.proxyState.c.q(this.columnInfo.korColumn);
                return;
            } else {
                this.proxyState.c.d(this.columnInfo.korColumn, str);
                return;
            }
        }
        if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                row.n().l(this.columnInfo.korColumn, row.c(), true);
            } else {
                row.n().m(this.columnInfo.korColumn, row.c(), str, true);
            }
        }
    }

    /**
     * Rejects null; the same flow as setAd apart from luColumn.
     */
    @Override
    public void setLu(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lu' to null.");
            }
            this.proxyState.c.d(this.columnInfo.luColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lu' to null.");
            }
            row.n().m(this.columnInfo.luColumn, row.c(), str, true);
        }
    }

    /**
     * Rejects null; writes mkorColumn.
     */
    @Override
    public void setMkor(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mkor' to null.");
            }
            this.proxyState.c.d(this.columnInfo.mkorColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mkor' to null.");
            }
            row.n().m(this.columnInfo.mkorColumn, row.c(), str, true);
        }
    }

    /**
     * nm is the field insert finds rows by, and this setter never stores it. With proxyState.b
     * false, the call runs d.f() and then always throws RealmException. With b true, the value is
     * ignored without error, even when proxyState.e is set.
     */
    @Override
    public void setNm(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            throw new RealmException("Primary key field 'nm' cannot be changed after object was created.");
        }
    }

    /**
     * Rejects null; writes pColumn.
     */
    @Override
    public void setP(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'p' to null.");
            }
            this.proxyState.c.d(this.columnInfo.pColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'p' to null.");
            }
            row.n().m(this.columnInfo.pColumn, row.c(), str, true);
        }
    }

    /**
     * Rejects null; writes stateColumn, the key resolved from st.
     */
    @Override
    public void setSt(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'st' to null.");
            }
            this.proxyState.c.d(this.columnInfo.stateColumn, str);
        } else if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'st' to null.");
            }
            row.n().m(this.columnInfo.stateColumn, row.c(), str, true);
        }
    }

    /**
     * Accepts null; the last of the three nullable fields, handled exactly like em and kor.
     */
    @Override
    public void setTlp(String str) {
        o<Profile> proxyState = this.proxyState;
        if (!proxyState.b) {
            proxyState.d.f();
            if (str == null) {
                this.proxyState.c.q(this.columnInfo.tlpColumn);
                return;
            } else {
                this.proxyState.c.d(this.columnInfo.tlpColumn, str);
                return;
            }
        }
        if (proxyState.e) {
            d1.b.w0.p row = proxyState.c;
            if (str == null) {
                row.n().l(this.columnInfo.tlpColumn, row.c(), true);
            } else {
                row.n().m(this.columnInfo.tlpColumn, row.c(), str, true);
            }
        }
    }

    @Override
    public String getAd() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.addressColumn);
    }

    /**
     * May return null, since em is nullable and both insert and setEm can store null there.
     */
    @Override
    public String getEm() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.emailColumn);
    }

    /**
     * Reads phoneColumn, the key resolved from hp.
     */
    @Override
    public String getHp() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.phoneColumn);
    }

    @Override
    public String getK() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.keyColumn);
    }

    /**
     * May return null, as kor is a nullable column.
     */
    @Override
    public String getKor() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.korColumn);
    }

    @Override
    public String getLu() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.luColumn);
    }

    @Override
    public String getMkor() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.mkorColumn);
    }

    @Override
    public String getP() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.pColumn);
    }

    @Override
    public String getSt() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.stateColumn);
    }

    /**
     * May return null, as tlp is a nullable column.
     */
    @Override
    public String getTlp() {
        this.proxyState.d.f();
        return this.proxyState.c.E(this.columnInfo.tlpColumn);
    }

    /**
     * Returns "Invalid object" when y.a(this) is false, before any getter runs. Otherwise it lists
     * every field as {name:value}, separated by commas inside "Profile = proxy[", in the schema's
     * column order; the literals passed to the ActionBarUtils calls carry the same braces, commas
     * and labels.
     */
    @Override
    public String toString() {
        if (!y.a(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("Profile = proxy[");
        sb.append("{nm:");
        sb.append(getNm());
        sb.append("}");
        sb.append(",");
        sb.append("{ad:");
        sb.append(getAd());
        sb.append("}");
        sb.append(",");
        sb.append("{em:");
        // For the nullable em, kor and tlp, the text "null" is substituted explicitly. For the
        // other fields, StringBuilder.append(String) already writes "null" for a null value, so
        // the output reads the same either way.
        ActionBarUtils.appendAll(sb, getEm() != null ? getEm() : "null", "}", ",", "{hp:");
        sb.append(getHp());
        sb.append("}");
        sb.append(",");
        sb.append("{k:");
        sb.append(getK());
        sb.append("}");
        sb.append(",");
        sb.append("{kor:");
        ActionBarUtils.appendAll(sb, getKor() != null ? getKor() : "null", "}", ",", "{lu:");
        sb.append(getLu());
        sb.append("}");
        sb.append(",");
        sb.append("{mkor:");
        sb.append(getMkor());
        sb.append("}");
        sb.append(",");
        sb.append("{p:");
        sb.append(getP());
        sb.append("}");
        sb.append(",");
        sb.append("{st:");
        sb.append(getSt());
        sb.append("}");
        sb.append(",");
        sb.append("{tlp:");
        return ActionBarUtils.appendAndBuild(sb, getTlp() != null ? getTlp() : "null", "}", "]");
    }

    /**
     * Combines the value named path, the table name and the row index, the same three values
     * equals compares, so equal proxies get equal hashes. Starting from 527, each part adds its
     * hash, with 0 for null, and is multiplied by 31; the long row index is folded to an int as
     * row ^ (row >>> 32). For example, with path and name null and row 5, the result is 527 * 31 *
     * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.d.n.c_3;
        String name = this.proxyState.c.n().h();
        long rowIndex = this.proxyState.c.c();
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) (rowIndex ^ (rowIndex >>> 32)));
    }

    /**
     * Requires the exact class ProfileProxy, so a plain Profile or any subclass is never equal.
     * Two proxies are equal when path and table name match, two nulls counting as a match, and
     * they point at the same row index. Field values are not compared, so two rows with identical
     * contents are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        Class<?> cls2 = ProfileProxy.class;
        if (cls != cls2) {
            return false;
        }
        ProfileProxy profileProxy = (ProfileProxy) obj;
        String path = this.proxyState.d.n.c_3;
        String path2 = profileProxy.proxyState.d.n.c_3;
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        } else if (path2 != null) {
            return false;
        }
        String name = this.proxyState.c.n().h();
        String name2 = profileProxy.proxyState.c.n().h();
        if (name != null) {
            if (!name.equals(name2)) {
                return false;
            }
        } else if (name2 != null) {
            return false;
        }
        return this.proxyState.c.c() == profileProxy.proxyState.c.c();
    }
}
