/*
 * Binds UserToken objects to rows of a native table with two string columns, appId and token, and
 * uses appId to find existing rows. Each proxy takes its realm, row and column indices from the
 * thread-local BaseRealm.localContext when it is constructed, so callers fill that context,
 * construct the proxy, then clear the context. Accessors read and write through the proxy's row.
 * The static methods copy a plain object in, either through an object builder (copyOrUpdate) or
 * through direct table calls (insert), or copy one out to a detached UserToken
 * (createDetachedCopy). The static block builds the table's schema description at class load.
 */
package app.customer;

import app.customer.internal.ColumnInfoBase;
import app.customer.internal.NativeContext;
import app.customer.internal.ProxyRow;
import app.customer.internal.RealmObjectProxy;

import com.wellanix.android.data.user.UserToken;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserTokenProxy extends UserToken
        implements RealmObjectProxy, UserTokenAccessors {

    /**
     * Maps the two UserToken property names to column indices looked up in the schema, so the
     * accessors can address columns by index.
     */
    public static final class UserTokenColumnInfo extends ColumnInfoBase {

        public long appIdIndex;
        public long maxColumnIndex;
        public long tokenIndex;

        /**
         * The schema entry is fetched under the name "UserToken", and each addColumn result is
         * stored as that property's index. The 2 passed to super equals the number of columns
         * added here.
         */
        public UserTokenColumnInfo(OsSchemaInfo schemaInfo) {
            super(2, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UserToken");
            this.appIdIndex = addColumn("appId", "appId", objectSchemaInfo);
            this.tokenIndex = addColumn("token", "token", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Both arguments are cast to UserTokenColumnInfo, so any other ColumnInfoBase subclass
         * throws ClassCastException. All three indices in the target are overwritten.
         */
        @Override
        public final void copyColumnInfo(ColumnInfoBase source, ColumnInfoBase target) {
            final UserTokenColumnInfo src = (UserTokenColumnInfo) source;
            final UserTokenColumnInfo dst = (UserTokenColumnInfo) target;
            dst.appIdIndex = src.appIdIndex;
            dst.tokenIndex = src.tokenIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public static final OsObjectSchemaInfo schemaInfo;

    public UserTokenColumnInfo columnInfo;
    /**
     * Holds the realm, row, auto-refresh flag and excluded fields that this proxy works through.
     * Both of these fields are filled by injectContext.
     */
    public ProxyState<UserToken> proxyState;

    /**
     * injectContext must run before setConstructionFinished, and it reads BaseRealm.localContext.
     * Callers therefore fill that context before construction and clear it afterwards, as
     * copyOrUpdate does.
     */
    public UserTokenProxy() {
        super();
        injectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public String getAppId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.appIdIndex);
    }

    @Override
    public String getToken() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.tokenIndex);
    }

    @Override
    public void injectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.CopyContext context = (BaseRealm.CopyContext) BaseRealm.localContext.get();
        columnInfo = (UserTokenColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.autoRefresh = context.autoRefresh;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Writes nothing. While proxyState.valid is true the call returns at once; otherwise it throws
     * RealmException after the realm check. Either way, appId keeps the value it was created with.
     */
    @Override
    public void setAppId(String appId) {
        ProxyState<UserToken> target = proxyState;
        if (target.valid) {
            // Primary key, cannot be set after initial value has been set.
            return;
        }
        target.realm.checkIfValid();
        throw new RealmException("Primary key field 'appId' cannot be changed after object was created.");
    }

    /**
     * With proxyState.valid set, the write goes through the row's table and is skipped entirely
     * when autoRefresh is false. Without it, the realm is checked and the value is set directly on
     * the row.
     */
    @Override
    public void setToken(String token) {
        ProxyState<UserToken> target = proxyState;
        if (target.valid) {
            // This return comes before the null check, so a null token is silently ignored on this
            // path rather than rejected.
            if (!target.autoRefresh) {
                return;
            }
            ProxyRow row = target.row;
            if (token == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'token' to null.");
            }
            row.getTable().m(this.columnInfo.tokenIndex,
                    row.getIndex(), token, true);
        } else {
            target.realm.checkIfValid();
            if (token == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'token' to null.");
            }
            proxyState.row.setString(this.columnInfo.tokenIndex,
                    token);
        }
    }

    /**
     * Returns the object itself if it already belongs to this realm; otherwise writes it into the realm,
     * updating the row with the same primary key when {@code update} is set.
     *
     * @return the managed object from realm.
     */
    public static UserToken copyOrUpdate(RealmSession realm, UserTokenColumnInfo columnInfo, UserToken newObject, boolean update,
            Map<ManagedModel, RealmObjectProxy> cache, Set<CopyFlag> flags) {
        final CopyFlag checkSameValuesFlag = CopyFlag.CHECK_SAME_VALUES_BEFORE_SET;
        boolean updateExisting = update;
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.getProxyState().realm != null) {
                BaseRealm otherRealm = proxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this realm, so it is returned as
                // is and nothing is written.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return newObject;
                }
            }
        }
        final BaseRealm.CopyContext context = (BaseRealm.CopyContext) BaseRealm.localContext.get();
        // The cache is keyed by the source object, so an object reached twice during one copy
        // yields the same proxy.
        RealmObjectProxy cachedObject = cache.get(newObject);
        if (cachedObject != null) {
            return (UserToken) cachedObject;
        }
        UserTokenProxy realmObject = null;
        if (updateExisting) {
            final Table table = realm.store.getTable(UserToken.class);
            // Looks up the row by the appId primary key. A result of -1 drops to the create branch
            // below, as if update were false.
            long rowIndex = table.b(columnInfo.appIdIndex, newObject.getAppId());
            if (rowIndex == -1) {
                updateExisting = false;
            } else {
                // The context is filled only for the proxy's construction. The finally block
                // clears it even if construction throws, so no later proxy on this thread picks up
                // this row.
                try {
                    final UncheckedRow row = table.j(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    context.realm = realm;
                    context.row = row;
                    context.columnInfo = columnInfo;
                    context.autoRefresh = false;
                    context.excludeFields = excludeFields;
                    realmObject = new UserTokenProxy();
                    cache.put(newObject, realmObject);
                } finally {
                    context.clear();
                }
            }
        }
        UserToken result;
        if (updateExisting) {
            final Table table = realm.store.getTable(UserToken.class);
            // The builder receives maxColumnIndex + 1, a count that covers indices 0 through
            // maxColumnIndex. For example, a maxColumnIndex of 1 gives 2.
            long maxColumnIndex = columnInfo.maxColumnIndex;
            long sharedRealmPtr = table.o.getNativePtr();
            long tablePtr = table.m;
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            boolean checkSameValues = flags.contains(checkSameValuesFlag);
            long appIdIndex = columnInfo.appIdIndex;
            String appId = newObject.getAppId();
            if (appId == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, appIdIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, appIdIndex, appId);
            }
            long tokenIndex = columnInfo.tokenIndex;
            String token = newObject.getToken();
            if (token == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, tokenIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, tokenIndex, token);
            }
            try {
                // Passes true and checkSameValues, where the create branch passes false twice. The
                // returned value is ignored because result is the proxy already bound to the found
                // row.
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, checkSameValues);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
            result = realmObject;
        } else {
            final RealmObjectProxy cachedCopy = cache.get(newObject);
            if (cachedCopy != null) {
                result = (UserToken) cachedCopy;
            } else {
                final Table table = realm.store.getTable(UserToken.class);
                long maxColumnIndex = columnInfo.maxColumnIndex;
                OsSharedRealm sharedRealm = table.o;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                long tablePtr = table.m;
                long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
                NativeContext nativeContext = sharedRealm.context;
                flags.contains(checkSameValuesFlag);
                long appIdIndex = columnInfo.appIdIndex;
                String appId = newObject.getAppId();
                if (appId == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, appIdIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, appIdIndex, appId);
                }
                long tokenIndex = columnInfo.tokenIndex;
                String token = newObject.getToken();
                if (token == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, tokenIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, tokenIndex, token);
                }
                UncheckedRow row;
                try {
                    // The returned native row pointer is wrapped in an UncheckedRow so the new
                    // proxy can be bound to it.
                    long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr,
                            false, false);
                    row = new UncheckedRow(nativeContext, table, rowPtr);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builderPtr);
                }
                final BaseRealm.CopyContext newContext = (BaseRealm.CopyContext) BaseRealm.localContext.get();
                ModelStore store = realm.store;
                // Column info is refreshed and taken from the store here rather than from the
                // columnInfo argument, and the new proxy uses this one.
                store.checkColumnInfo();
                final ColumnInfoBase rowColumnInfo = store.columnIndices.getColumnInfo(UserToken.class);
                final List<String> excludeFields = Collections.emptyList();
                newContext.realm = realm;
                newContext.row = row;
                newContext.columnInfo = rowColumnInfo;
                newContext.autoRefresh = false;
                newContext.excludeFields = excludeFields;
                result = new UserTokenProxy();
                // Cleared right after construction so the row does not remain in the thread-local
                // context. The new proxy is then cached under the source object.
                newContext.clear();
                ((Map) cache).put(newObject, result);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed marker without touching the row. A valid one with appId
        // a1 and token t prints UserToken = proxy[{appId:a1},{token:t}].
        if (!ModelValidator.isValid((UserToken)this)) {
            return "Invalid object";
        }
        StringBuilder builder = new StringBuilder("UserToken = proxy[");
        builder.append("{appId:");
        builder.append(getAppId());
        builder.append("}");
        builder.append(",");
        builder.append("{token:");
        builder.append(getToken());
        builder.append("}");
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies get equal hashes;
        // field values play no part.
        String realmPath = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().h();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + (realmPath != null ? realmPath.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR of its high and low halves. Row 5 adds 5,
        // while row 2^32 adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || UserTokenProxy.class != other.getClass()) return false;

        UserTokenProxy that = (UserTokenProxy) other;

        String path = proxyState.realm.configuration.path;
        String otherPath = that.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().h();
        String otherTableName = that.proxyState.row.getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the realm path, table name and row index, so two proxies for one row in
        // same-path realms are equal.
        return proxyState.row.getIndex() == that.proxyState.row.getIndex();
    }

    /**
     * Writes newObject into a row, records that row index in cache and returns it. An object
     * already managed by a realm with the same path returns its existing row index and is not
     * written.
     */
    public static long insert(RealmSession realm, UserToken newObject, Map<ManagedModel, Long> cache) {
        if (newObject instanceof RealmObjectProxy
                && ((RealmObjectProxy) newObject).getProxyState().realm != null
                && ((RealmObjectProxy) newObject).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) newObject).getProxyState().row.getIndex();
        }
        Table table = realm.store.getTable(UserToken.class);
        long tablePtr = table.m;
        ModelStore store = realm.store;
        store.checkColumnInfo();
        UserTokenColumnInfo columnInfo = (UserTokenColumnInfo) store.columnIndices.getColumnInfo(UserToken.class);
        long appIdIndex = columnInfo.appIdIndex;
        String primaryKey = newObject.getAppId();
        long foundRow;
        // A null appId skips the search, so createRowWithPrimaryKey is called with null.
        if (primaryKey != null) {
            foundRow = Table.nativeFindFirstString(tablePtr, appIdIndex, primaryKey);
        } else {
            foundRow = -1L;
        }
        // An existing row with the same appId is reused, so insert overwrites that row's token
        // instead of adding a second row.
        long rowIndex = foundRow == -1 ? OsObject.createRowWithPrimaryKey(table, appIdIndex, primaryKey) : foundRow;
        cache.put(newObject, rowIndex);
        String token = newObject.getToken();
        if (token != null) {
            Table.nativeSetString(tablePtr, columnInfo.tokenIndex, rowIndex, token, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.tokenIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Create an unmanaged copy of an object.
     */
    public static UserToken createDetachedCopy(UserToken realmSource, int currentDepth, int maxDepth,
            Map<ManagedModel, RealmObjectProxy.ImportEntry<ManagedModel>> cache) {
        // Returns null beyond maxDepth or for a null source. For example, with maxDepth 0 only the
        // call at depth 0 produces a copy.
        if (currentDepth > maxDepth || realmSource == null) {
            return null;
        }

        RealmObjectProxy.ImportEntry<ManagedModel> cachedEntry = cache.get(realmSource);
        UserToken unmanagedObject;

        // The cache maps each source to its copy and the shallowest depth at which it was reached,
        // so shared references map to one copy.
        if (cachedEntry == null) {
            unmanagedObject = new UserToken();
            if (unmanagedObject instanceof RealmObjectProxy) {
                ((RealmObjectProxy) unmanagedObject).injectContext();
            }
            cache.put(realmSource, new RealmObjectProxy.ImportEntry<>(currentDepth, unmanagedObject));
        } else {
            // A source reached again at the same or a deeper level keeps its copy unchanged. One
            // reached at a shallower level, say depth 1 after depth 3, reuses the copy, lowers
            // minDepth to 1 and refills its fields.
            if (currentDepth >= cachedEntry.minDepth) {
                return (UserToken) cachedEntry.object;
            }
            unmanagedObject = (UserToken) cachedEntry.object;
            cachedEntry.minDepth = currentDepth;
        }
        unmanagedObject.setAppId(realmSource.getAppId());
        unmanagedObject.setToken(realmSource.getToken());
        return unmanagedObject;
    }

    static {
        // Describes the UserToken table with two string properties. appId is created with both
        // boolean flags true and token with both false, and no link target types are given.
        final long[] propertyKeys = new long[2];
        final long[] linkTargetTypes = new long[0];
        final RealmFieldType stringType = RealmFieldType.STRING;
        propertyKeys[0] = Property.nativeCreatePersistedProperty(
                "appId",
                Property.a(stringType, true),
                true, true);
        propertyKeys[1] = Property.nativeCreatePersistedProperty(
                "token",
                Property.a(stringType, true),
                false, false);
        final OsObjectSchemaInfo info = new OsObjectSchemaInfo("UserToken", null);
        OsObjectSchemaInfo.nativeAddProperties(info.m, propertyKeys, linkTargetTypes);
        schemaInfo = info;
    }
}
