/*
 * Maps Customer objects onto a twelve-column string table. The nested class a resolves each
 * column's key from the schema. y copies an object in through an OsObjectBuilder and wraps the new
 * row in an m0 proxy, while z writes an object straight into a new row through Table's native
 * setters. A proxy takes its column keys (y_2) and row state (z) in a0 from the thread-local
 * context that y fills before building it, so that context must be set before a0 runs. Getters
 * read one column from the row in z.c and setters write one; equals and hashCode compare the c_3
 * name, table name and row index, never field values.
 */
package d1.b;

import com.wellanix.android.data.transaction.Customer;

import app.support.ui.util.ActionBarUtils;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides every n0 accessor of Customer so that each call goes to the proxy's row and not to the
 * plain object.
 */
public class m0 extends Customer implements d1.b.w0.n, n0 {

    /**
     * Built once in the static block; the column names declared there must match the names that
     * a's constructor resolves, or a lookup finds no column.
     */
    public static final OsObjectSchemaInfo A;

    // Schema of the "Customer" table: twelve required string columns.
    static {
        // The 12 here and the 12 in a's super(12, true) both equal the number of columns added
        // below; adding a column means raising both, adding a key field to a, and copying it in
        // a.b.
        OsObjectSchemaInfo.b schemaBuilder = new OsObjectSchemaInfo.b("Customer", 12, 0);
        RealmFieldType type = RealmFieldType.STRING;
        // The three flags after the type are identical for all twelve columns, so every column is
        // declared alike.
        schemaBuilder.a("address", type, false, false, true);
        schemaBuilder.a("bkit", type, false, false, true);
        schemaBuilder.a("ci", type, false, false, true);
        schemaBuilder.a("cn", type, false, false, true);
        schemaBuilder.a("ds", type, false, false, true);
        schemaBuilder.a("dsts", type, false, false, true);
        schemaBuilder.a("ia", type, false, false, true);
        schemaBuilder.a("na", type, false, false, true);
        schemaBuilder.a("np", type, false, false, true);
        schemaBuilder.a("t", type, false, false, true);
        schemaBuilder.a("ts", type, false, false, true);
        schemaBuilder.a("un", type, false, false, true);
        A = schemaBuilder.b();
    }

    /**
     * Column keys for this proxy, taken from the context's column info in a0; every getter and
     * setter indexes the row with one of its fields.
     */
    public m0.a y_2;
    /**
     * Row state set up in a0: d receives the context's realm, c its row, e and f its d and e
     * values; J() hands this object to y and z.
     */
    public o<Customer> z;

    /**
     * Holds one column key per field, resolved by name: f through q follow the order address,
     * bkit, ci, cn, ds, dsts, ia, na, np, t, ts, un, and e holds the result of the schema info's
     * a().
     */
    public static final class a extends d1.b.w0.c {

        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;

        /**
         * Looks up the Customer object schema once and resolves every column from it; the field
         * name and column name given to a(...) are identical for each column here.
         */
        public a(OsSchemaInfo osSchemaInfo) {
            super(12, true);

            final OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Customer");

            this.f = a("address", "address", objectSchemaInfo);
            this.g = a("bkit", "bkit", objectSchemaInfo);
            this.h = a("ci", "ci", objectSchemaInfo);
            this.i = a("cn", "cn", objectSchemaInfo);
            this.j = a("ds", "ds", objectSchemaInfo);
            this.k = a("dsts", "dsts", objectSchemaInfo);
            this.l = a("ia", "ia", objectSchemaInfo);
            this.m = a("na", "na", objectSchemaInfo);
            this.n = a("np", "np", objectSchemaInfo);
            this.o = a("t", "t", objectSchemaInfo);
            this.p = a("ts", "ts", objectSchemaInfo);
            this.q = a("un", "un", objectSchemaInfo);
            // e is the second argument OsObjectBuilder gets in y, so it must be set along with the
            // column keys.
            this.e = objectSchemaInfo.a();
        }

        @Override
        public final void b(d1.b.w0.c source, d1.b.w0.c target) {
          final m0.a sourceInfo = (m0.a) source;
          final m0.a targetInfo = (m0.a) target;
          targetInfo.f = sourceInfo.f;
          targetInfo.g = sourceInfo.g;
          targetInfo.h = sourceInfo.h;
          targetInfo.i = sourceInfo.i;
          targetInfo.j = sourceInfo.j;
          targetInfo.k = sourceInfo.k;
          targetInfo.l = sourceInfo.l;
          targetInfo.m = sourceInfo.m;
          targetInfo.n = sourceInfo.n;
          targetInfo.o = sourceInfo.o;
          targetInfo.p = sourceInfo.p;
          targetInfo.q = sourceInfo.q;
          targetInfo.e = sourceInfo.e;
        }
    }

    public m0() {
        z.b();
    }

    // Copies an unmanaged Customer into the given Realm; an object already managed by it is returned as is.
    public static Customer y(q realm, m0.a columnInfo, Customer newObject, boolean update, Map<x, d1.b.w0.n> cache, Set<h> flags) {

      // A proxy whose J().d is null has no realm yet and is copied like a plain object.
      if (newObject instanceof d1.b.w0.n) {
        final d1.b.w0.n realmObjectProxy = (d1.b.w0.n) newObject;
        if (realmObjectProxy.J().d != null) {
          final d1.b.a otherRealm = realmObjectProxy.J().d;
          // Objects from a realm whose m_2 differs from this realm's are rejected before any
          // copying.
          if (otherRealm.m_2 != realm.m_2) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
          }
          // A shared c_3 value, the same value hashCode and equals compare, means the object
          // already lives in this realm, so it is returned uncopied.
          if (otherRealm.n.c_3.equals(realm.n.c_3)) {
            return newObject;
          }
        }
      }

      ThreadLocal contextHolder = d1.b.a.u;
      d1.b.a.c initialContext = (d1.b.a.c) contextHolder.get();
      // The cache maps each source object to the proxy made for it earlier in the same copy, so a
      // source reached twice yields one row, not two.
      d1.b.w0.n cachedRealmObject = cache.get(newObject);
      if (cachedRealmObject != null) {
        return (Customer) cachedRealmObject;
      }

      Customer realmObject = (Customer) cache.get(newObject);
      if (realmObject != null) {
        return realmObject;
      } else {
        Table table = realm.v.e(Customer.class);
        // The builder targets the Customer table with columnInfo.e and the caller's flags; each f
        // call below stores one column value under its key from a.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

        // This getter-to-column mapping must match the proxy's getters: c is address, l bkit, a
        // ci, o cn, r ds, b dsts, t ia, n na, v np, i t, j ts, f un.
        builder.f(columnInfo.f, newObject.c());
        builder.f(columnInfo.g, newObject.l());
        builder.f(columnInfo.h, newObject.a());
        builder.f(columnInfo.i, newObject.o());
        builder.f(columnInfo.j, newObject.r());
        builder.f(columnInfo.k, newObject.b());
        builder.f(columnInfo.l, newObject.t());
        builder.f(columnInfo.m, newObject.n());
        builder.f(columnInfo.n, newObject.v());
        builder.f(columnInfo.o, newObject.i());
        builder.f(columnInfo.p, newObject.j());
        builder.f(columnInfo.q, newObject.f());

        // j() returns the new row built from the twelve values set above.
        UncheckedRow row = builder.j();
        d1.b.a.c context = (d1.b.a.c) contextHolder.get();
        c0 schema = realm.v;
        schema.a();
        d1.b.w0.c columnInfo2 = schema.f.a(Customer.class);
        List<String> excludeFields = Collections.<String> emptyList();
        // The thread-local context carries realm, row, column info, a false flag and an empty
        // exclude list; a0 reads these same fields into the proxy, so they are all set before the
        // proxy is constructed.
        context.a = realm;
        context.b = row;
        context.c = columnInfo2;
        context.d = false;
        context.e = excludeFields;
        // The proxy is constructed only after the context is filled, and context.a() is called
        // right after.
        realmObject = new m0();
        context.a();
        // Cached under the source object so later references to it during this copy reuse this
        // proxy.
        cache.put(newObject, (d1.b.w0.n) realmObject);
      }
      return realmObject;
    }

    // Writes the Customer into a new row of its table and returns the row index.
    public static long z(q realm, Customer object, Map<x, Long> cache) {
        // An object already managed by a realm with the same c_3 has a row; its index from
        // J().c.c() is returned and nothing is written.
        if (object instanceof d1.b.w0.n && ((d1.b.w0.n) object).J().d != null && ((d1.b.w0.n) object).J().d.n.c_3.equals(realm.n.c_3)) {
            return ((d1.b.w0.n) object).J().c.c();
        }
        Table table = realm.v.e(Customer.class);
        // table.m is the native pointer every nativeSet call below writes through.
        long tableNativePtr = table.m;
        c0 schema = realm.v;
        schema.a();
        m0.a columnInfo = (m0.a) schema.f.a(Customer.class);
        // The row is created before any value is set, and its index goes into the cache before the
        // column writes start.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Each column gets nativeSetString for a non-null value and nativeSetNull otherwise,
        // always with a final false; the getter-to-column mapping is the one used in y.
        String realmGet$address = object.c();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$bkit = object.l();
        if (realmGet$bkit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$bkit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$ci = object.a();
        if (realmGet$ci != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$ci, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$cn = object.o();
        if (realmGet$cn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$cn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$ds = object.r();
        if (realmGet$ds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$ds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$dsts = object.b();
        if (realmGet$dsts != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$dsts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$ia = object.t();
        if (realmGet$ia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$ia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        String realmGet$na = object.n();
        if (realmGet$na != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$na, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        String realmGet$np = object.v();
        if (realmGet$np != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$np, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        String realmGet$t = object.i();
        if (realmGet$t != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$t, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
        }
        String realmGet$ts = object.j();
        if (realmGet$ts != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$ts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
        }
        String realmGet$un = object.f();
        if (realmGet$un != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$un, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
        }
        // The same index that was stored in the cache for this object.
        return rowIndex;
    }

    @Override
    public String c() {
        // Every getter runs z.d.f() first and then returns E for its column key; here the key is
        // y_2.f, the address column.
        this.z.d.f();
        return this.z.c.E(y_2.f);
    }

    @Override
    public void e(String value) {
        // With z.b set and z.e false the call returns at once, skipping even the null check, so a
        // null passes silently; with z.e true the value goes through the row's table at the row's
        // index with a true flag; otherwise z.d.f() runs, null throws, and the row is written
        // directly.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
                }
                row.n().m(y_2.f, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
            }
            this.z.c.d(y_2.f, value);
        }
    }

    @Override
    public String l() {
        // Reads bkit through key y_2.g.
        this.z.d.f();
        return this.z.c.E(y_2.g);
    }

    @Override
    public void x(String value) {
        // Same two branches as e, writing bkit through y_2.g.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bkit' to null.");
                }
                row.n().m(y_2.g, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bkit' to null.");
            }
            this.z.c.d(y_2.g, value);
        }
    }

    @Override
    public String a() {
        // Reads ci through key y_2.h.
        this.z.d.f();
        return this.z.c.E(y_2.h);
    }

    @Override
    public void d(String value) {
        // Same two branches as e, writing ci through y_2.h.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ci' to null.");
                }
                row.n().m(y_2.h, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ci' to null.");
            }
            this.z.c.d(y_2.h, value);
        }
    }

    @Override
    public String o() {
        // Reads cn through key y_2.i.
        this.z.d.f();
        return this.z.c.E(y_2.i);
    }

    @Override
    public void h(String value) {
        // Same two branches as e, writing cn through y_2.i.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cn' to null.");
                }
                row.n().m(y_2.i, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cn' to null.");
            }
            this.z.c.d(y_2.i, value);
        }
    }

    @Override
    public String r() {
        // Reads ds through key y_2.j.
        this.z.d.f();
        return this.z.c.E(y_2.j);
    }

    @Override
    public void w(String value) {
        // Same two branches as e, writing ds through y_2.j.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ds' to null.");
                }
                row.n().m(y_2.j, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ds' to null.");
            }
            this.z.c.d(y_2.j, value);
        }
    }

    @Override
    public String b() {
        // Reads dsts through key y_2.k.
        this.z.d.f();
        return this.z.c.E(y_2.k);
    }

    @Override
    public void u(String value) {
        // Same two branches as e, writing dsts through y_2.k.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dsts' to null.");
                }
                row.n().m(y_2.k, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dsts' to null.");
            }
            this.z.c.d(y_2.k, value);
        }
    }

    @Override
    public String t() {
        // Reads ia through key y_2.l.
        this.z.d.f();
        return this.z.c.E(y_2.l);
    }

    @Override
    public void q(String value) {
        // Same two branches as e, writing ia through y_2.l.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ia' to null.");
                }
                row.n().m(y_2.l, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ia' to null.");
            }
            this.z.c.d(y_2.l, value);
        }
    }

    @Override
    public String n() {
        // Reads na through key y_2.m.
        this.z.d.f();
        return this.z.c.E(y_2.m);
    }

    @Override
    public void m(String value) {
        // Same two branches as e, writing na through y_2.m.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'na' to null.");
                }
                row.n().m(y_2.m, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'na' to null.");
            }
            this.z.c.d(y_2.m, value);
        }
    }

    @Override
    public String v() {
        // Reads np through key y_2.n.
        this.z.d.f();
        return this.z.c.E(y_2.n);
    }

    @Override
    public void s(String value) {
        // Same two branches as e, writing np through y_2.n.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'np' to null.");
                }
                row.n().m(y_2.n, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'np' to null.");
            }
            this.z.c.d(y_2.n, value);
        }
    }

    @Override
    public String i() {
        // Reads t through key y_2.o.
        this.z.d.f();
        return this.z.c.E(y_2.o);
    }

    @Override
    public void g(String value) {
        // Same two branches as e, writing t through y_2.o.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 't' to null.");
                }
                row.n().m(y_2.o, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 't' to null.");
            }
            this.z.c.d(y_2.o, value);
        }
    }

    @Override
    public String j() {
        // Reads ts through key y_2.p.
        this.z.d.f();
        return this.z.c.E(y_2.p);
    }

    @Override
    public void k(String value) {
        // Same two branches as e, writing ts through y_2.p.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ts' to null.");
                }
                row.n().m(y_2.p, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ts' to null.");
            }
            this.z.c.d(y_2.p, value);
        }
    }

    @Override
    public String f() {
        // Reads un through key y_2.q.
        this.z.d.f();
        return this.z.c.E(y_2.q);
    }

    @Override
    public void p(String value) {
        // Same two branches as e, writing un through y_2.q.
        if (z.b) {
            if (!this.z.e) {
                return;
            } else {
                d1.b.w0.p row = z.c;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'un' to null.");
                }
                row.n().m(y_2.q, row.c(), value, true);
            }
        } else {
            z.d.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'un' to null.");
            }
            this.z.c.d(y_2.q, value);
        }
    }

    @Override
    public String toString() {
        // When y.a(this) is false the fixed text is returned without reading any column.
        if (!y.a(this)) {
            return "Invalid object";
        }
        // Output has the form Customer = proxy[{address:v},{bkit:v},...,{un:v}], with columns in
        // schema order; a null value is appended by StringBuilder as null.
        StringBuilder stringBuilder = new StringBuilder("Customer = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("address");
        stringBuilder.append(":");
        stringBuilder.append(c());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("bkit");
        stringBuilder.append(":");
        stringBuilder.append(l());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("ci");
        stringBuilder.append(":");
        stringBuilder.append(a());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("cn");
        stringBuilder.append(":");
        stringBuilder.append(o());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("ds");
        stringBuilder.append(":");
        stringBuilder.append(r());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("dsts");
        stringBuilder.append(":");
        stringBuilder.append(b());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("ia");
        stringBuilder.append(":");
        stringBuilder.append(t());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("na");
        stringBuilder.append(":");
        stringBuilder.append(n());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("np");
        stringBuilder.append(":");
        stringBuilder.append(v());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("t");
        stringBuilder.append(":");
        stringBuilder.append(i());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("ts");
        stringBuilder.append(":");
        stringBuilder.append(j());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("un");
        stringBuilder.append(":");
        stringBuilder.append(f());
        // The closing brace of the last entry and the outer bracket are passed to appendAndBuild,
        // not appended here.
        return ActionBarUtils.appendAndBuild(stringBuilder, "}", "]");
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, so equal proxies get equal hashes.
        String realmName = z.d.n.c_3;
        String tableName = z.c.n().h();
        long rowIndex = z.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ?  realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ?  tableName.hashCode() : 0);
        // Folds the upper 32 bits of the index into the lower ones before the int cast. Example:
        // null names and row 5 give 31*(31*(31*17+0)+0)+5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class m0, so no subclass instance ever equals an m0.
        if (o == null || m0.class != o.getClass()) return false;

        m0 aCustomer = (m0) o;

        String path = z.d.n.c_3;
        String otherPath = aCustomer.z.d.n.c_3;
        // Null-safe: two null c_3 values count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = z.c.n().h();
        String otherTableName = aCustomer.z.c.n().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row identity decides, not the column values: two rows with identical columns are
        // unequal.
        if (z.c.c() != aCustomer.z.c.c()) return false;

        return true;
    }

    @Override
    public o<?> J() {
          return this.z;
    }

    @Override
    public void a0() {
        // Runs once: later calls find z non-null and keep the first context. The context's c
        // becomes y_2, a becomes z.d, b becomes z.c, d becomes z.e and e becomes z.f.
        if (this.z == null) {
            final d1.b.a.c modelContext = (d1.b.a.c) d1.b.a.u.get();
            this.y_2 = (m0.a) modelContext.c;
            this.z = new o<Customer>(this);
            this.z.d = modelContext.a;
            this.z.c = modelContext.b;
            this.z.e = modelContext.d;
            this.z.f = modelContext.e;
        }
    }
}
