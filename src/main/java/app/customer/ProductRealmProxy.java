/*
 * Binds the Product model to a row of the "Product" table. The static schema declares eleven
 * columns with pc as primary key, ProductColumnInfo maps each name to a column index, and
 * accessors read or write proxyState.row at those indices. attachProxy must run before any
 * accessor, since it fills columnInfo and proxyState from the copy context in
 * BaseRealm.ContextHolder. Getters call checkIfValid first; setters other than setPc write the row
 * directly while proxyState.valid is false, and write through its table only when valid and
 * autoRefresh are both true. The static insert copies a standalone Product in by primary key, and
 * equals and hashCode key on realm path, table and row index.
 */
package app.customer;

import com.wellanix.android.data.transaction.Product;

import app.customer.internal.ColumnInfoBase;
import app.customer.internal.ProxyRow;
import app.customer.internal.RealmObjectProxy;
import shared.util.text.builder.ActionBarUtils;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Map;

public class ProductRealmProxy
    extends Product
    implements RealmObjectProxy, ProductRealmInterface
{

    /**
     * Describes the table to Realm: 11 persisted properties, each given as name, type, then the
     * primary-key, indexed and required flags.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;

    static {
        final OsObjectSchemaInfo.Builder builder
            = new OsObjectSchemaInfo.Builder("Product", 11, 0);
        // stock, mp and urlImage are the only columns with required set to false, which is why
        // their setters store null instead of throwing.
        builder.addPersistedProperty("stock", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("quantity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("b", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("mp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pl", RealmFieldType.STRING, false, false, true);
        // pc is the only primary-key and indexed column; insert looks rows up by it and setPc
        // refuses to change it.
        builder.addPersistedProperty("pc", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("pn", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("pv", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("urlImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("value", RealmFieldType.STRING, false, false, true);
        SCHEMA_INFO = builder.b();
    }

    /**
     * Column indices used by every getter and setter, assigned by attachProxy from the copy
     * context.
     */
    public ProductColumnInfo columnInfo;
    /**
     * Realm, row and flags behind this object; attachProxy creates it once and returns early if it
     * is already set.
     */
    public ProxyState<Product> proxyState;

    /**
     * Holds the column index for each of the eleven Product fields, resolved by name against the
     * schema when constructed.
     */
    public static final class ProductColumnInfo
        extends ColumnInfoBase
    {
        public long stockColumn;
        public long quantityColumn;
        public long bColumn;
        public long keyColumn;
        public long mpColumn;
        public long plColumn;
        public long pcColumn;
        public long pnColumn;
        public long pvColumn;
        public long urlImageColumn;
        public long valueColumn;
        public long maxColumnIndex;

        public ProductColumnInfo(final OsSchemaInfo schemaInfo) {
            // 11 matches the eleven addColumnDetails calls below.
            super(11, true);
            final OsObjectSchemaInfo objectSchemaInfo
                = schemaInfo.getObjectSchemaInfo("Product");
            // Each call uses the same string for the field name and the column name and returns
            // the index kept in the matching field.
            this.stockColumn = this.addColumnDetails(
                "stock",
                "stock",
                objectSchemaInfo
            );
            this.quantityColumn = this.addColumnDetails(
                "quantity",
                "quantity",
                objectSchemaInfo
            );
            this.bColumn = this.addColumnDetails("b","b",objectSchemaInfo);
            this.keyColumn = this.addColumnDetails("key","key",objectSchemaInfo);
            this.mpColumn = this.addColumnDetails("mp","mp",objectSchemaInfo);
            this.plColumn = this.addColumnDetails("pl","pl",objectSchemaInfo);
            this.pcColumn = this.addColumnDetails("pc","pc",objectSchemaInfo);
            this.pnColumn = this.addColumnDetails("pn","pn",objectSchemaInfo);
            this.pvColumn = this.addColumnDetails("pv","pv",objectSchemaInfo);
            this.urlImageColumn = this.addColumnDetails(
                "urlImage",
                "urlImage",
                objectSchemaInfo
            );
            this.valueColumn = this.addColumnDetails(
                "value",
                "value",
                objectSchemaInfo
            );
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Both arguments must be ProductColumnInfo instances or the casts throw
         * ClassCastException; every index field, maxColumnIndex included, is overwritten in dst so
         * that it ends up identical to src.
         */
        @Override
        public final void copyColumnInfo(
          final ColumnInfoBase rawSrc, final ColumnInfoBase rawDst
        ) {
            final ProductColumnInfo src = (ProductColumnInfo) rawSrc;
            final ProductColumnInfo dst = (ProductColumnInfo) rawDst;
            dst.stockColumn = src.stockColumn;
            dst.quantityColumn = src.quantityColumn;
            dst.bColumn = src.bColumn;
            dst.keyColumn = src.keyColumn;
            dst.mpColumn = src.mpColumn;
            dst.plColumn = src.plColumn;
            dst.pcColumn = src.pcColumn;
            dst.pnColumn = src.pnColumn;
            dst.pvColumn = src.pvColumn;
            dst.urlImageColumn = src.urlImageColumn;
            dst.valueColumn = src.valueColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public ProductRealmProxy() {
        this.proxyState.invalidate();
    }

    /**
     * Writes product into the realm's Product table, records product to row in cache, and returns
     * the row index. A product already managed by a realm with the same configuration path is
     * returned as is, with no write and no cache entry. Otherwise it is an upsert on pc: a row
     * with that key is reused and every other column is overwritten, or a new row is created with
     * the key. Example: a standalone product with pc "A" found at row 5 has row 5's stock,
     * quantity and strings replaced, and 5 is returned.
     */
    public static long insert(
      final Database realm,
      final Product product,
      final Map<ImportCache, Long> cache
    ) {
        // Plain Product objects, and proxies whose realm is null, go on to the write path.
        if (product instanceof RealmObjectProxy) {
            final RealmObjectProxy obj =
                (RealmObjectProxy) product;
            final ProxyState<?> objState =
                obj.getProxyState();
            if (objState.realm != null) {
                final String cacheName =
                    objState.realm.configuration.path;
                // Realms are compared by configuration path, not identity, so a proxy from another
                // Realm instance on the same path counts as stored; one from a different path is
                // copied like a standalone object.
                if (cacheName.equals(realm.configuration.path)) {
                    // Already stored in this realm: reuse its row
                    return objState.row.getIndex();
                }
            }
        }
        final Table table = realm.schema.getTable(Product.class);
        // table.m is passed as the first argument to every Table.native call below.
        final long tableNativePtr = table.m;
        final Schema schema = realm.schema;
        schema.checkColumnInfo();
        // The cast requires the info registered for Product.class to be a ProductColumnInfo; its
        // pcColumn locates the primary key.
        final ProductColumnInfo columnInfo =
            (ProductColumnInfo) schema.columnInfos
              .getColumnInfo(Product.class);
        final long pkColumnIndex = columnInfo.pcColumn;
        long rowIndex = -1;
        final String primaryKeyValue = product.getPc();
        // A null pc skips the lookup and leaves rowIndex at -1, so createRowWithPrimaryKey is then
        // called with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // The code treats -1 as no matching row, whether it came from nativeFindFirstString or
        // from the skipped lookup.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The cache entry is added before the columns are written, so it is present even if a
        // later write throws.
        cache.put(product, rowIndex);
        // stock is nullable, so a null Integer clears the cell instead of being unboxed, which
        // would throw NullPointerException.
        final Integer stockValue = product.getStock();
        if (stockValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stockColumn, rowIndex, stockValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stockColumn, rowIndex, false);
        }
        // quantity is a primitive and is written unconditionally; pc is not written because the
        // row already holds it from the lookup or from creation.
        Table.nativeSetLong(tableNativePtr, columnInfo.quantityColumn, rowIndex, product.getQuantity(), false);
        // Every string column below follows the same pattern: write the string, or write null when
        // the getter returns null.
        final Object bValue = product.getB();
        if (bValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bColumn, rowIndex, (String)bValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bColumn, rowIndex, false);
        }
        final Object keyValue = product.getKey();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, (String)keyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
        }
        final Object mpValue = product.getMp();
        if (mpValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mpColumn, rowIndex, (String)mpValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mpColumn, rowIndex, false);
        }
        final Object plValue = product.getPl();
        if (plValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.plColumn, rowIndex, (String)plValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.plColumn, rowIndex, false);
        }
        final Object pnValue = product.getPn();
        if (pnValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pnColumn, rowIndex, (String)pnValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pnColumn, rowIndex, false);
        }
        final Object pvValue = product.getPv();
        if (pvValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pvColumn, rowIndex, (String)pvValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pvColumn, rowIndex, false);
        }
        final Object urlImageValue = product.getUrlImage();
        if (urlImageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlImageColumn, rowIndex, (String)urlImageValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlImageColumn, rowIndex, false);
        }
        final Object valueValue = product.getValue();
        if (valueValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueColumn, rowIndex, (String)valueValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueColumn, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Exposes the state so that insert and ProxyState.validateValue can read another object's
     * realm and row.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    /**
     * While proxyState.valid is true the call does nothing; once the state is invalidated it
     * checks the realm and then always throws RealmException, so the key set at row creation stays
     * fixed.
     */
    @Override
    public void setPc(final String value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (proxyState.valid) {
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'pc' cannot be changed after object was created.");
    }

    /**
     * Builds proxyState from the CopyContext held by BaseRealm.ContextHolder, so it must run while
     * that context holds this object's realm, row and column info; the columnInfo cast throws if
     * that info is not a ProductColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public void attachProxy() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.CopyContext objectContext =
          (BaseRealm.CopyContext) BaseRealm.ContextHolder.get();
        this.columnInfo =
          (ProductColumnInfo) objectContext.columnInfo;
        // A new ProxyState starts with valid true, so after attachment setters other than setPc
        // take the table path that autoRefresh gates.
        this.proxyState =
          new ProxyState<>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.autoRefresh = objectContext.autoRefresh;
        this.proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * Returns null for a null cell; otherwise the stored long is narrowed to int, keeping only its
     * low 32 bits, so 4294967301 (2^32 + 5) reads back as 5.
     */
    @Override
    public Integer getStock() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNull(this.columnInfo.stockColumn)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(this.columnInfo.stockColumn);
    }

    /**
     * The string getters return whatever getString yields, with no null handling of their own.
     */
    @Override
    public String getPl() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.plColumn);
    }

    /**
     * Has two write paths. With proxyState.valid false, the value goes straight to the row after
     * the realm check. With valid true, it goes through the row's table without a realm check, but
     * only when autoRefresh is set; otherwise the call does nothing. b is required, so null throws
     * IllegalArgumentException on either path before anything is written.
     */
    @Override
    public void setB(final String value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'b' to null."
                );
            }
            this.proxyState.row.setString(this.columnInfo.bColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'b' to null.");
            }
            // Writes by the row's index in its table instead of through the row object.
            row.getTable().setString(this.columnInfo.bColumn, row.getIndex(), (String)value, true);
        }
    }

    /**
     * Returns the primary key written when the row was created; setPc cannot change it.
     */
    @Override
    public String getPc() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.pcColumn);
    }

    /**
     * Equality is row identity, not field equality. The exact class must match, so subclasses are
     * never equal; then the realm path, the table's h() value and the row index are compared. A
     * null path or h() value equals only another null.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ProductRealmProxy.class != object.getClass()) {
            return false;
        }
        final ProductRealmProxy other = (ProductRealmProxy) object;
        final String realmName = this.proxyState.realm.configuration.path;
        final String otherRealmName = other.proxyState.realm.configuration.path;
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }
        final String tableName = this.proxyState.row.getTable().h();
        final String otherTableName = other.proxyState.row.getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // Two proxies with the same path and table but different rows, for example rows 3 and 4,
        // are unequal even if every field value matches.
        return this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }

    /**
     * Uses the same two paths as setB; being a primitive, quantity has no null case, and the int
     * is widened to long for the integer column.
     */
    @Override
    public void setQuantity(final int value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            this.proxyState.row.setLong(this.columnInfo.quantityColumn, (long) value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            row.getTable().setLong(this.columnInfo.quantityColumn, row.getIndex(), (long) value, true);
        }
    }

    /**
     * urlImage is nullable, so null clears the cell on either path instead of throwing.
     */
    @Override
    public void setUrlImage(final String value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.urlImageColumn);
                return;
            }
            this.proxyState.row.setString(this.columnInfo.urlImageColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.urlImageColumn, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.urlImageColumn, row.getIndex(), (String)value, true);
            }
        }
    }

    /**
     * The column is required, so there is no null check; the stored long is narrowed to int.
     */
    @Override
    public int getQuantity() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.quantityColumn);
    }

    /**
     * Combines the same three values that equals compares, so equal proxies always hash alike.
     * Starting from 17, each part is folded in as 31 * result + part, and a null string
     * contributes 0.
     */
    @Override
    public int hashCode() {
        final String realmName = this.proxyState.realm.configuration.path;
        final String tableName = this.proxyState.row.getTable().h();
        final long rowIndex = this.proxyState.row.getIndex();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Because >>> binds tighter than ^, this is rowIndex ^ (rowIndex >>> 32), which folds the
        // high half into the low half: row 5 gives 5, and row 4294967296 gives (int)(4294967296 ^
        // 1) = 1.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * pn is required, so null throws on both paths before any write, as in setB.
     */
    @Override
    public void setPn(final String value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'pn' " +
                  "to null."
                );
            }
            this.proxyState.row.setString(this.columnInfo.pnColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field "+
                  "'pn' to null."
                );
            }
            row.getTable().setString(this.columnInfo.pnColumn, row.getIndex(), (String)value, true);
        }
    }

    /**
     * mp is nullable, so this can return null, which toString prints as the text null.
     */
    @Override
    public String getMp() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.mpColumn);
    }

    /**
     * This is a nullable column, so callers must handle a null result.
     */
    @Override
    public String getUrlImage() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row
          .getString(this.columnInfo.urlImageColumn);
    }

    @Override
    public String getB() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row
          .getString(this.columnInfo.bColumn);
    }

    @Override
    public String getPn() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row
          .getString(this.columnInfo.pnColumn);
    }

    /**
     * pl is required, and the guards match setB.
     */
    @Override
    public void setPl(final String value) {
        final ProxyState<Product> proxyState =
            this.proxyState;
        if (!proxyState.valid) {

            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'pl' " +
                  "to null."
                );
            }
            this.proxyState.row.setString(this.columnInfo.plColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pl' to null.");
            }
            row.getTable().setString(this.columnInfo.plColumn, row.getIndex(), (String)value, true);
        }
    }

    /**
     * Nullable Integer: null clears the cell on both paths; otherwise the (int) cast unboxes the
     * value and it is widened to long, and that cast is reached only for non-null values.
     */
    @Override
    public void setStock(final Integer value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.stockColumn);
                return;
            }
            this.proxyState.row.setLong(this.columnInfo.stockColumn, (long) (int) value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.stockColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.stockColumn, row.getIndex(), (long) (int) value, true);
        }
    }

    /**
     * Nullable like urlImage: null clears the cell on both paths instead of throwing.
     */
    @Override
    public void setMp(final String value) {
        final ProxyState<Product> proxyState = this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.mpColumn);
                return;
            }
            this.proxyState.row.setString(this.columnInfo.mpColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mpColumn, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.mpColumn, row.getIndex(), (String)value, true);
            }
        }
    }

    /**
     * key is required, so null is rejected before any write on both paths.
     */
    @Override
    public void setKey(final String value) {
        final ProxyState<Product> proxyState =
            this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'key' " +
                  "to null."
                );
            }
            this.proxyState.row.setString(this.columnInfo.keyColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'key' " +
                  "to null."
                );
            }
            row.getTable().setString(this.columnInfo.keyColumn, row.getIndex(), (String)value, true);
        }
    }

    @Override
    public String getKey() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row
          .getString(this.columnInfo.keyColumn);
    }

    /**
     * Returns "Invalid object" when ModelValidator rejects this proxy, before any getter reads the
     * row. Otherwise it lists every field in schema order as {name:value} pairs separated by
     * commas inside "Product = proxy[" and "]". stock, mp and urlImage print null values as the
     * text null explicitly, and the other fields do so through StringBuilder.append.
     */
    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public String toString() {
        if (!ModelValidator.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("Product = proxy[");
        stringBuilder.append(
            "{stock:");
        // getStock is called twice here, so the row is read twice.
        stringBuilder.append(getStock() != null ? getStock() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(getQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{b:");
        stringBuilder.append(getB());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(getKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mp:");
        // appendAll receives the mp text followed by the closing brace, the comma and the next
        // label, which are the pieces other fields get from separate append calls.
        ActionBarUtils.appendAll(
          stringBuilder,
          (getMp() != null ?
            getMp() : "null"),
          "}",
          ",",
          "{pl:"
        );
        stringBuilder.append(getPl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pc:");
        stringBuilder.append(getPc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pn:");
        stringBuilder.append(getPn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pv:");
        stringBuilder.append(getPv());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlImage:");
        // Same pattern for urlImage, ending with the opening label of the last field, value.
        ActionBarUtils.appendAll(
            stringBuilder,
            (getUrlImage() != null ?
              getUrlImage() : "null"),
            "}",
            ",",
            "{value:"
        );
        stringBuilder.append(getValue());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * value is required, so both paths reject null before writing.
     */
    @Override
    public void setValue(final String value) {
        final ProxyState<Product> proxyState =
          this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'value' " +
                  "to null."
                );
            }
            this.proxyState.row.setString(this.columnInfo.valueColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException(
                  "Trying to set non-nullable field 'value' " +
                  "to null."
                );
            }
            row.getTable().setString(this.columnInfo.valueColumn, row.getIndex(), (String)value, true);
        }
    }

    @Override
    public String getPv() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row
          .getString(this.columnInfo.pvColumn);
    }

    /**
     * pv is required and is rejected as null on both paths; like the other setters, it does
     * nothing when valid is true and autoRefresh is false.
     */
    @Override
    public void setPv(final String value) {
        final ProxyState<Product> proxyState =
          this.proxyState;
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pv' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.pvColumn, value);
            return;
        }
        if (this.proxyState.autoRefresh) {
            final ProxyRow row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pv' to null.");
            }
            row.getTable().setString(this.columnInfo.pvColumn, row.getIndex(), (String)value, true);
        }
    }

    /**
     * Reads the column at valueColumn, the index that ProductColumnInfo resolved for the name
     * value.
     */
    @Override
    public String getValue() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.valueColumn);
    }
}
