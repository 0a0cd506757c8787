/*
 * Maps the User model onto a Realm table named "User". A static block builds the table schema, and
 * ColumnInfo resolves each field's column index from a schema. The proxy's getters and setters
 * read and write a bound row through those indexes. An instance is bound by
 * realm$injectObjectContext, which fills proxyState and columnInfo from the current object
 * context, and every accessor depends on that binding. insert writes a User that is not already
 * managed by the target realm, keyed by idAgent, inserts its linked UserToken through
 * UserTokenRealmProxy and records written objects in a shared map. equals and hashCode identify a
 * proxy by realm path, table and row index.
 */
package app.customer;

import com.wellanix.android.data.user.User;
import com.wellanix.android.data.user.UserToken;

import app.customer.internal.ColumnInfoBase;
import app.customer.internal.ProxyRow;
import app.customer.internal.RealmObjectProxy;
import app.customer.internal.RealmProxyMediator;
import common.text.builder.util.StringBuilderHelper;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserRealmProxy extends User implements RealmObjectProxy, UserRealmAccessors
{
    /**
     * Holds the column index of each User field, looked up by name in the schema's "User" object
     * info; the accessors read these indexes rather than fixed positions.
     */
    public static final class ColumnInfo extends ColumnInfoBase
    {
        public long idAgentIndex;
        public long sureNameIndex;
        public long tokenExpiresIndex;
        public long tokenDateIndex;
        public long changePassIndex;
        public long dataIndex;
        public long maxColumnIndexValue;

        public ColumnInfo(OsSchemaInfo osSchemaInfo)
        {
            // Six matches the number of addColumnDetails calls below.
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("User");
            this.idAgentIndex = addColumnDetails("idAgent", "idAgent", objectSchemaInfo);
            this.sureNameIndex = addColumnDetails("sureName", "sureName", objectSchemaInfo);
            this.tokenExpiresIndex = addColumnDetails("tokenExpires", "tokenExpires", objectSchemaInfo);
            this.tokenDateIndex = addColumnDetails("tokenDate", "tokenDate", objectSchemaInfo);
            this.changePassIndex = addColumnDetails("changePass", "changePass", objectSchemaInfo);
            this.dataIndex = addColumnDetails("data", "data", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        /**
         * Copies every index from the first argument into the second; both must be
         * UserRealmProxy.ColumnInfo or the casts throw ClassCastException.
         */
        @Override // app.customer.internal.ColumnInfoBase
        public final void copyColumnInfoFrom(ColumnInfoBase columnInfoBase, ColumnInfoBase columnInfoBase2)
        {
            ColumnInfo columnInfo = (ColumnInfo) columnInfoBase;
            ColumnInfo columnInfo2 = (ColumnInfo) columnInfoBase2;
            columnInfo2.idAgentIndex = columnInfo.idAgentIndex;
            columnInfo2.sureNameIndex = columnInfo.sureNameIndex;
            columnInfo2.tokenExpiresIndex = columnInfo.tokenExpiresIndex;
            columnInfo2.tokenDateIndex = columnInfo.tokenDateIndex;
            columnInfo2.changePassIndex = columnInfo.changePassIndex;
            columnInfo2.dataIndex = columnInfo.dataIndex;
            columnInfo2.maxColumnIndexValue = columnInfo.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by all instances.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;
    /**
     * Column indexes for this object's table; assigned only in realm$injectObjectContext, so it is
     * null until that runs.
     */
    public ColumnInfo columnInfo;
    /**
     * Realm, row and write flags for this object; also set only by realm$injectObjectContext, and
     * read by every accessor, equals and hashCode.
     */
    public RealmProxyHolder<User> proxyState;

    // Schema of the "User" table
    static
    {
        // User has no computed properties, so an empty array is passed alongside the persisted
        // ones.
        long[] computedProperties = new long[0];
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        // Only idAgent passes true for both trailing flags, matching its use as the primary key in
        // insert and the refusal in setIdAgent; data is a link to the UserToken table rather than
        // a stored value.
        long[] persistedProperties = {
            Property.nativeCreatePersistedProperty("idAgent", Property.a(realmFieldType, true), true, true), 
            Property.nativeCreatePersistedProperty("sureName", Property.a(realmFieldType, true), false, false), 
            Property.nativeCreatePersistedProperty("tokenExpires", Property.a(realmFieldType, true), false, false), 
            Property.nativeCreatePersistedProperty("tokenDate", Property.a(realmFieldType, true), false, false), 
            Property.nativeCreatePersistedProperty("changePass", Property.a(RealmFieldType.BOOLEAN, true), false, false), 
            Property.nativeCreatePersistedLinkProperty("data", Property.a(RealmFieldType.OBJECT, false), "UserToken")
        };
        OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("User", null);
        OsObjectSchemaInfo.nativeAddProperties(objectSchemaInfo.m, persistedProperties, computedProperties);
        SCHEMA_INFO = objectSchemaInfo;
    }

    public UserRealmProxy()
    {
        // proxyState is assigned only in realm$injectObjectContext, so that must have run before
        // this body or the call throws NullPointerException.
        this.proxyState.setConstructionFinished();
    }

    /**
     * Writes agent into realm as a User row and returns the row index; map collects each written
     * object with its row so shared linked objects are written once.
     */
    public static long insert(Realm realm, User agent, Map<ModelInterface, Long> map)
    {
        if(agent instanceof RealmObjectProxy)
        {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) agent;
            // Only a proxy bound to a realm whose configuration path equals this realm's counts as
            // already inserted, and its row index is returned with nothing written; a proxy from
            // another realm file is copied field by field like a plain object.
            if(realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path))
            {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(User.class);
        long tablePtr = table.m;
        RealmSchema schema = realm.schema;
        schema.verify();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnInfos.getColumnInfo(User.class);
        // idAgent is the primary key column used to find or create the row.
        long primaryKeyColumn = columnInfo.idAgentIndex;
        String realmGet$idAgent = agent.getIdAgent();
        long foundRow = -1;
        // A null id skips the lookup, so foundRow stays -1 and a row is created with a null key.
        if(realmGet$idAgent != null)
        {
            foundRow = Table.nativeFindFirstString(tablePtr, primaryKeyColumn, realmGet$idAgent);
        }
        // Existing rows are reused, making this an upsert: for an idAgent already at row 4,
        // foundRow is 4 and the fields below overwrite that row.
        if(foundRow == -1)
        {
            foundRow = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, realmGet$idAgent);
        }
        long rowIndex = foundRow;
        // The row is recorded before the link is followed, so the nested insert below and later
        // calls sharing this map see this object as already written.
        map.put(agent, Long.valueOf(rowIndex));
        // Each string is either written or explicitly set to null, so values left on a reused row
        // are cleared.
        String realmGet$sureName = agent.getSureName();
        if(realmGet$sureName != null)
        {
            Table.nativeSetString(tablePtr, columnInfo.sureNameIndex, rowIndex, realmGet$sureName, false);
        }
        else
        {
            Table.nativeSetNull(tablePtr, columnInfo.sureNameIndex, rowIndex, false);
        }
        String realmGet$tokenExpires = agent.getTokenExpires();
        if(realmGet$tokenExpires != null)
        {
            Table.nativeSetString(tablePtr, columnInfo.tokenExpiresIndex, rowIndex, realmGet$tokenExpires, false);
        }
        else
        {
            Table.nativeSetNull(tablePtr, columnInfo.tokenExpiresIndex, rowIndex, false);
        }
        String realmGet$tokenDate = agent.getTokenDate();
        if(realmGet$tokenDate != null)
        {
            Table.nativeSetString(tablePtr, columnInfo.tokenDateIndex, rowIndex, realmGet$tokenDate, false);
        }
        else
        {
            Table.nativeSetNull(tablePtr, columnInfo.tokenDateIndex, rowIndex, false);
        }
        // changePass is a primitive boolean, so it is written unconditionally.
        Table.nativeSetBoolean(tablePtr, columnInfo.changePassIndex, rowIndex, agent.getChangePass(), false);
        UserToken data = agent.getData();
        if(data != null)
        {
            // A UserToken already in map is linked to its recorded row instead of being inserted
            // again; otherwise it is inserted through UserTokenRealmProxy.insert with the same
            // map.
            Long l = map.get(data);
            if(l == null)
            {
                l = Long.valueOf(UserTokenRealmProxy.insert(realm, data, map));
            }
            Table.nativeSetLink(tablePtr, columnInfo.dataIndex, rowIndex, l.longValue(), false);
        }
        else
        {
            // A null token clears any link already on a reused row.
            Table.nativeNullifyLink(tablePtr, columnInfo.dataIndex, rowIndex);
        }
        return rowIndex;
    }

    @Override // app.customer.internal.RealmObjectProxy
    public RealmProxyHolder<?> realmGet$proxyState()
    {
        return this.proxyState;
    }

    @Override // app.customer.UserRealmAccessors
    public boolean getChangePass()
    {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getBoolean(this.columnInfo.changePassIndex);
    }

    @Override // app.customer.UserRealmAccessors
    public UserToken getData()
    {
        this.proxyState.realm.checkIfValid();
        // A null link means no token is attached, and null is returned without touching the
        // UserToken table.
        if(this.proxyState.row.isNull(this.columnInfo.dataIndex))
        {
            return null;
        }
        BaseRealm baseRealm = this.proxyState.realm;
        // The stored link is a row index in the UserToken table; a row is obtained from that table
        // with it, and the configuration's proxy mediator wraps it as a UserToken using that
        // table's column info, with an empty list as the last argument.
        long link = this.proxyState.row.getLink(this.columnInfo.dataIndex);
        List emptyList = Collections.emptyList();
        UncheckedRow uncheckedRow = baseRealm.getSchema().getTable(UserToken.class).j(link);
        RealmProxyMediator realmProxyMediator = baseRealm.configuration.proxyMediator;
        RealmSchema schema = baseRealm.getSchema();
        schema.verify();
        return realmProxyMediator.newInstance(UserToken.class, baseRealm, uncheckedRow, schema.columnInfos.getColumnInfo(UserToken.class), false, emptyList);
    }

    @Override // app.customer.UserRealmAccessors
    public String getIdAgent()
    {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.idAgentIndex);
    }

    @Override // app.customer.UserRealmAccessors
    public String getSureName()
    {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.sureNameIndex);
    }

    @Override // app.customer.UserRealmAccessors
    public String getTokenDate()
    {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.tokenDateIndex);
    }

    @Override // app.customer.UserRealmAccessors
    public String getTokenExpires()
    {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.tokenExpiresIndex);
    }

    @Override // app.customer.UserRealmAccessors
    public void setChangePass(boolean value)
    {
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        // With valid false the value is written straight through the row after checkIfValid; with
        // valid true it is written only when autoRefresh, copied from the context's
        // acceptDefaultValue, is set, and otherwise the call does nothing. The other setters
        // follow the same split.
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            this.proxyState.row.setBoolean(this.columnInfo.changePassIndex, value);
        }
        else if(realmProxyHolder.autoRefresh)
        {
            ProxyRow row = realmProxyHolder.row;
            Table table = row.getTable();
            long columnIndex = this.columnInfo.changePassIndex;
            long rowIndex = row.getIndex();
            table.a();
            // This path passes true as the final flag, whereas insert passes false.
            Table.nativeSetBoolean(table.m, columnIndex, rowIndex, value, true);
        }
    }

    @Override // app.customer.UserRealmAccessors
    public void setData(UserToken userToken)
    {
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            // Null clears the link; otherwise the token must be a proxy, since its row index is
            // read through a cast to RealmObjectProxy.
            if(userToken == null)
            {
                this.proxyState.row.nullifyLink(this.columnInfo.dataIndex);
                return;
            }
            this.proxyState.checkValidObject(userToken);
            this.proxyState.row.setLink(this.columnInfo.dataIndex, ((RealmObjectProxy) userToken).realmGet$proxyState().row.getIndex());
        }
        else if(realmProxyHolder.autoRefresh)
        {
            UserToken userToken2 = userToken;
            // Skipped entirely when "data" is among the excluded fields, leaving the link
            // unchanged.
            if(!realmProxyHolder.excludeFields.contains("data"))
            {
                // An unmanaged token is copied into the realm before it is linked
                if(userToken != null && !(userToken instanceof RealmObjectProxy))
                {
                    Realm realm = (Realm) this.proxyState.realm;
                    Objects.requireNonNull(realm);
                    HashMap<ModelInterface, RealmObjectProxy> hashMap = new HashMap<>();
                    LinkedHashSet<CopyFlag> linkedHashSet = new LinkedHashSet<>();
                    realm.checkIfValid();
                    // Copying needs an open write transaction; outside one the call fails with
                    // IllegalStateException before anything is copied.
                    if(!realm.isInTransaction())
                    {
                        throw new IllegalStateException("`copyOrUpdate` can only be called inside a write transaction.");
                    }
                    ModelInterface managedCopy;
                    try
                    {
                        managedCopy = realm.configuration.proxyMediator.copyOrUpdate(realm, userToken2, false, hashMap, linkedHashSet);
                    }
                    catch(IllegalStateException e)
                    {
                        // A failure to create an object is rethrown as a primary key constraint
                        // violation; other IllegalStateExceptions pass through unchanged.
                        if(e.getMessage().startsWith("Attempting to create an object of type"))
                        {
                            throw new RealmPrimaryKeyConstraintException(e.getMessage());
                        }
                        throw e;
                    }
                    // From here the managed copy, not the caller's object, is linked.
                    userToken2 = (UserToken) managedCopy;
                }
                RealmProxyHolder<User> realmProxyHolder2 = this.proxyState;
                ProxyRow row = realmProxyHolder2.row;
                if(userToken2 == null)
                {
                    row.nullifyLink(this.columnInfo.dataIndex);
                    return;
                }
                realmProxyHolder2.checkValidObject(userToken2);
                Table table = row.getTable();
                long columnIndex = this.columnInfo.dataIndex;
                long rowIndex = row.getIndex();
                // The link stores only the target's row index in this row.
                long targetIndex = ((RealmObjectProxy) userToken2).realmGet$proxyState().row.getIndex();
                table.a();
                Table.nativeSetLink(table.m, columnIndex, rowIndex, targetIndex, true);
            }
        }
    }

    @Override // app.customer.UserRealmAccessors
    public void setIdAgent(String value)
    {
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        // The primary key is fixed once the row exists: with valid false any call throws, even
        // with the current value; with valid true the call does nothing.
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            throw new RealmException("Primary key field 'idAgent' cannot be changed after object was created.");
        }
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override // app.customer.internal.RealmObjectProxy
    public void realm$injectObjectContext()
    {
        // Runs at most once per object: a second call keeps the existing binding.
        if(this.proxyState != null)
        {
            return;
        }
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The context's column info must be UserRealmProxy.ColumnInfo or the cast fails.
        this.columnInfo = (ColumnInfo) context.columnInfo;
        RealmProxyHolder<User> realmProxyHolder = new RealmProxyHolder<>(this);
        this.proxyState = realmProxyHolder;
        realmProxyHolder.realm = context.realm;
        realmProxyHolder.row = context.row;
        // The context's acceptDefaultValue is stored as autoRefresh, which gates writes in the
        // setters when valid is true.
        realmProxyHolder.autoRefresh = context.acceptDefaultValue;
        realmProxyHolder.excludeFields = context.excludeFields;
    }

    @Override // app.customer.UserRealmAccessors
    public void setSureName(String value)
    {
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            // Null is rejected with IllegalArgumentException on both paths before any write.
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sureName' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.sureNameIndex, value);
            return;
        }
        if(realmProxyHolder.autoRefresh)
        {
            ProxyRow row = realmProxyHolder.row;
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sureName' to null.");
            }
            row.getTable().m(this.columnInfo.sureNameIndex, row.getIndex(), value, true);
        }
    }

    @Override // app.customer.UserRealmAccessors
    public void setTokenDate(String value)
    {
        // Same null rule and write paths as setSureName, for the tokenDate column.
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenDate' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.tokenDateIndex, value);
            return;
        }
        if(realmProxyHolder.autoRefresh)
        {
            ProxyRow row = realmProxyHolder.row;
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenDate' to null.");
            }
            row.getTable().m(this.columnInfo.tokenDateIndex, row.getIndex(), value, true);
        }
    }

    @Override // app.customer.UserRealmAccessors
    public void setTokenExpires(String value)
    {
        // Same null rule and write paths as setSureName, for the tokenExpires column.
        RealmProxyHolder<User> realmProxyHolder = this.proxyState;
        if(!realmProxyHolder.valid)
        {
            realmProxyHolder.realm.checkIfValid();
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenExpires' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.tokenExpiresIndex, value);
            return;
        }
        if(realmProxyHolder.autoRefresh)
        {
            ProxyRow row = realmProxyHolder.row;
            if(value == null)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenExpires' to null.");
            }
            row.getTable().m(this.columnInfo.tokenExpiresIndex, row.getIndex(), value, true);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // Only another UserRealmProxy can be equal; a User of any other class never is, even with
        // the same values.
        if(obj == null || UserRealmProxy.class != obj.getClass())
        {
            return false;
        }
        UserRealmProxy other = (UserRealmProxy) obj;
        // Two proxies are equal when they share the realm path, the table's h() value and the row
        // index, so separate instances bound to the same row compare equal; paths that are both
        // null count as equal.
        BaseRealm baseRealm = this.proxyState.realm;
        BaseRealm baseRealm2 = other.proxyState.realm;
        String str = baseRealm.configuration.path;
        String str2 = baseRealm2.configuration.path;
        if(str != null ? !str.equals(str2) : str2 != null)
        {
            return false;
        }
        String tableName = this.proxyState.row.getTable().h();
        String tableName2 = other.proxyState.row.getTable().h();
        if(tableName != null ? !tableName.equals(tableName2) : tableName2 != null)
        {
            return false;
        }
        return this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    @Override // java.lang.Object
    public int hashCode()
    {
        // The hash combines the same three inputs as equals, so equal proxies hash alike.
        BaseRealm baseRealm = this.proxyState.realm;
        String str = baseRealm.configuration.path;
        int i = 0;
        int hashCode = str != null ? str.hashCode() : 0;
        String tableName = this.proxyState.row.getTable().h();
        if(tableName != null)
        {
            i = tableName.hashCode();
        }
        // The row index is folded to an int by XOR of its high and low halves. With a null path, a
        // null h() value and row 5 the result is ((0 + 527) * 31 + 0) * 31 + 5 = 506452.
        long index = this.proxyState.row.getIndex();
        return (((hashCode + 527) * 31 + i) * 31) + ((int) (index ^ (index >>> 32)));
    }

    @Override // java.lang.Object
    public String toString()
    {
        // Objects that fail ModelValidator.isValid print a fixed text instead of calling the
        // getters.
        if(!ModelValidator.isValid(this))
        {
            return "Invalid object";
        }
        // Produces text such as User = proxy[{idAgent:A1},{sureName:null},...]; strings appear
        // without quotes and null fields as null.
        StringBuilder sb = new StringBuilder("User = proxy[");
        sb.append("{idAgent:");
        sb.append(getIdAgent());
        sb.append("}");
        sb.append(",");
        sb.append("{sureName:");
        sb.append(getSureName());
        sb.append("}");
        sb.append(",");
        sb.append("{tokenExpires:");
        sb.append(getTokenExpires());
        sb.append("}");
        sb.append(",");
        sb.append("{tokenDate:");
        sb.append(getTokenDate());
        sb.append("}");
        sb.append(",");
        sb.append("{changePass:");
        sb.append(getChangePass());
        sb.append("}");
        sb.append(",");
        sb.append("{data:");
        // The linked token is shown only as the word UserToken or null, not by its fields.
        return StringBuilderHelper.appendAndBuild(sb, getData() != null ? "UserToken" : "null", "}", "]");
    }
}
