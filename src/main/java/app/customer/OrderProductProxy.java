/*
 * Binds OrderProduct's ten persisted fields to columns of an "OrderProduct" table through the
 * io.realm native layer. The static SCHEMA_INFO declares the columns, OrderProductColumns resolves
 * each field name to a column index, and a0 attaches those indexes plus a proxyState holder to the
 * instance. Getters read proxyState.c at the index kept in columnInfo, and setters write either
 * there or through proxyState.c.n(), so a0 has to run before any accessor. The static insert
 * copies a plain OrderProduct into a row found or created by its pc value, while equals, hashCode
 * and toString work from the row's path, its n().h() string and its row index.
 */
package app.customer;

import com.wellanix.android.data.purchaseorder.OrderProduct;

import app.customer.a;
import app.customer.o;
import app.customer.q;
import app.customer.x;
import app.customer.y;
import d1.b.w0.c;
import d1.b.w0.n;
import d1.b.w0.p;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Map;

public class OrderProductProxy extends OrderProduct
        implements n, OrderProductInterface {


    /**
     * Holds one column index per field plus maxColumnIndex; a0 takes an instance of it from
     * context.c, and every accessor reads its fields to address the row.
     */
    public static final class OrderProductColumns extends c {
public long quantityIndex;
public long noIndex;
public long bIndex;
public long pcIndex;
public long pnIndex;
public long mpIndex;
public long vpIndex;
public long plIndex;
public long urlImageIndex;
public long stockIndex;
public long maxColumnIndex;

public OrderProductColumns(OsSchemaInfo schemaInfo)


{
            // The 10 matches the ten lookups below and the ten columns registered in the static
            // block.
            super(10, true);

    // Uses the same class name as the static builder, "OrderProduct".
    OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OrderProduct");


    // Each index comes from this.a with the field name passed twice; the names used here are the
    // same strings registered in the static block.
    this.quantityIndex= this.a("quantity", "quantity", objectSchemaInfo);




    this.noIndex= this.a("no", "no", objectSchemaInfo);




    this.bIndex= this.a("b", "b", objectSchemaInfo);




    this.pcIndex= this.a("pc", "pc", objectSchemaInfo);




    this.pnIndex= this.a("pn", "pn", objectSchemaInfo);




    this.mpIndex= this.a("mp", "mp", objectSchemaInfo);




    this.vpIndex= this.a("vp", "vp", objectSchemaInfo);




    this.plIndex= this.a("pl", "pl", objectSchemaInfo);




    this.urlImageIndex= this.a("urlImage", "urlImage", objectSchemaInfo);




    this.stockIndex= this.a("stock", "stock", objectSchemaInfo);



    

        // Read only after all ten lookups have filled their index fields.
        this.maxColumnIndex = objectSchemaInfo.a();}

/**
 * Copies every index, maxColumnIndex included, from src into dst; both arguments are cast, so
 * passing any other c subclass throws ClassCastException.
 */
@Override
public final void b(c src, c dst)

{

       final OrderProductColumns
                srcInfo = (OrderProductColumns)src;

       final OrderProductColumns
                dstInfo = (OrderProductColumns)dst;



       dstInfo.quantityIndex = srcInfo.quantityIndex;


       dstInfo.noIndex = srcInfo.noIndex;


       dstInfo.bIndex = srcInfo.bIndex;


       dstInfo.pcIndex = srcInfo.pcIndex;


       dstInfo.pnIndex = srcInfo.pnIndex;


       dstInfo.mpIndex = srcInfo.mpIndex;


       dstInfo.vpIndex = srcInfo.vpIndex;


       dstInfo.plIndex = srcInfo.plIndex;


       dstInfo.urlImageIndex = srcInfo.urlImageIndex;


       dstInfo.stockIndex = srcInfo.stockIndex;



       dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;}



}

     /**
      * Built once when the class loads and shared by every instance.
      */
     public static final OsObjectSchemaInfo SCHEMA_INFO;

static {
    // The 10 equals the number of builder.a calls that follow.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("OrderProduct",10,0);
    RealmFieldType quantityType = RealmFieldType.INTEGER;
     // Each call passes the field name, its RealmFieldType and three flags; quantity, no, mp, vp
     // and pl are INTEGER and the other five are STRING.
     builder.a("quantity",

    quantityType,false,false,true);
    RealmFieldType noType = RealmFieldType.INTEGER;
     builder.a("no",

    noType,false,false,true);
    RealmFieldType bType = RealmFieldType.STRING;
     builder.a("b",

    bType,false,false,true);
    RealmFieldType pcType = RealmFieldType.STRING;
     // pc is the only field with the first two flags true, and the code treats it as the key:
     // setPc always refuses a value and insert looks rows up by pcIndex.
     builder.a("pc",

    pcType,true,true,false);
    RealmFieldType pnType = RealmFieldType.STRING;
     builder.a("pn",

    pnType,false,false,true);
    RealmFieldType mpType = RealmFieldType.INTEGER;
     builder.a("mp",

    mpType,false,false,true);
    RealmFieldType vpType = RealmFieldType.INTEGER;
     builder.a("vp",

    vpType,false,false,true);
    RealmFieldType plType = RealmFieldType.INTEGER;
     builder.a("pl",

    plType,false,false,true);
    RealmFieldType urlImageType = RealmFieldType.STRING;
     // urlImage and stock have the last flag false and their setters accept null, whereas b and pn
     // have it true and their setters throw IllegalArgumentException on null.
     builder.a("urlImage",

    urlImageType,false,false,false);
    RealmFieldType stockType = RealmFieldType.STRING;
     builder.a("stock",

    stockType,false,false,false);
    SCHEMA_INFO = builder.b();}
/**
 * Both fields stay null until a0 runs, and every getter and setter dereferences them.
 */
public OrderProductColumns columnInfo;
public o<OrderProduct> proxyState;

    public OrderProductProxy()
    {
        proxyState.b();
    }

    /**
     * Exposes proxyState through interface n; insert reads it to spot an object that is already
     * attached.
     */
    @Override
    public o<?> J()
    {
        return this.proxyState;}

    @Override
    public int getQuantity(){
    // d.f() runs before each read, and the long from D is narrowed to int, so a stored 2147483648
    // comes back as -2147483648.
    proxyState.d.f();
    return ((int)proxyState.c.D(columnInfo.quantityIndex));
}
@Override
    public void setQuantity(int value){
    // Setters split on holder.b: when false they call d.f() and write to proxyState.c directly;
    // when true they write through row.n() with row.c() as the row index, and only if holder.e is
    // set.
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        this.proxyState.c.I(columnInfo.quantityIndex,(long)value);

    }
    else
    {
        // With holder.b true and holder.e false the new value is dropped without any error.
        if (!holder.e) return;

        p row =  holder.c;

        row.n().k(this.columnInfo.quantityIndex,row.c(),(long)value,true);
    }

}

@Override
    public int getNo(){
    proxyState.d.f();
    return ((int)proxyState.c.D(columnInfo.noIndex));
}
@Override
    public void setNo(int value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        this.proxyState.c.I(columnInfo.noIndex,(long)value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        row.n().k(this.columnInfo.noIndex,row.c(),(long)value,true);
    }

}

@Override
    public String getB(){
    proxyState.d.f();
    return proxyState.c.E(columnInfo.bIndex);
}
@Override
    public void setB(String value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();
        // The null check runs after d.f(), so that call still happens before a null value is
        // rejected.
        if (value == null){

            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'b' to null.");
        }
        this.proxyState.c.d(columnInfo.bIndex,value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;
        if (value == null){

            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'b' to null.");
        }
        row.n().m(this.columnInfo.bIndex,row.c(),value,true);
    }

}

@Override
    public String getPc(){
    proxyState.d.f();
    return proxyState.c.E(columnInfo.pcIndex);
}
@Override
    public void setPc(String value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {
        holder.d.f();

            // Thrown whenever holder.b is false, whatever the value; when holder.b is true the
            // method returns without touching the row.
            throw new io.realm.exceptions.RealmException("Primary key field 'pc' cannot be changed after object was created.");

    }

}

@Override
    public String getPn(){
    proxyState.d.f();
    return proxyState.c.E(columnInfo.pnIndex);
}
@Override
    public void setPn(String value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();
        if (value == null){

            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'pn' to null.");
        }
        this.proxyState.c.d(columnInfo.pnIndex,value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;
        if (value == null){

            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'pn' to null.");
        }
        row.n().m(this.columnInfo.pnIndex,row.c(),value,true);
    }

}

@Override
    public long getMp(){
    proxyState.d.f();
    // mp, vp and pl are stored and returned as long, so unlike quantity and no they keep their
    // full range.
    return (long)proxyState.c.D(columnInfo.mpIndex);
}
@Override
    public void setMp(long value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        this.proxyState.c.I(columnInfo.mpIndex,(long)value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        row.n().k(this.columnInfo.mpIndex,row.c(),(long)value,true);
    }

}

@Override
    public long getVp(){
    proxyState.d.f();
    return (long)proxyState.c.D(columnInfo.vpIndex);
}
@Override
    public void setVp(long value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        this.proxyState.c.I(columnInfo.vpIndex,(long)value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        row.n().k(this.columnInfo.vpIndex,row.c(),(long)value,true);
    }

}

@Override
    public long getPl(){
    proxyState.d.f();
    return (long)proxyState.c.D(columnInfo.plIndex);
}
@Override
    public void setPl(long value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        this.proxyState.c.I(columnInfo.plIndex,(long)value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        row.n().k(this.columnInfo.plIndex,row.c(),(long)value,true);
    }

}

@Override
    public String getUrlImage(){
    proxyState.d.f();
    return proxyState.c.E(columnInfo.urlImageIndex);
}
@Override
    public void setUrlImage(String value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        // Null goes to c.q and returns early, so c.d is never called with a null string.
        if (value == null)
        {
            proxyState.c.q(columnInfo.urlImageIndex);
            return;
        }

        this.proxyState.c.d(columnInfo.urlImageIndex,value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        if (value == null)
        {
            // In this branch null goes through l instead of m, again returning before the write.
            row.n().l(this.columnInfo.urlImageIndex, row.c(), true);
            return;
        }

        row.n().m(this.columnInfo.urlImageIndex,row.c(),value,true);
    }

}

@Override
    public String getStock(){
    proxyState.d.f();
    return proxyState.c.E(columnInfo.stockIndex);
}
@Override
    public void setStock(String value){
    o<OrderProduct> holder = proxyState;
    if (!holder.b)
    {

        holder.d.f();

        if (value == null)
        {
            proxyState.c.q(columnInfo.stockIndex);
            return;
        }

        this.proxyState.c.d(columnInfo.stockIndex,value);

    }
    else
    {
        if (!holder.e) return;

        p row =  holder.c;

        if (value == null)
        {
            row.n().l(this.columnInfo.stockIndex, row.c(), true);
            return;
        }

        row.n().m(this.columnInfo.stockIndex,row.c(),value,true);
    }

}


/**
 * Returns at once if proxyState is already set, so repeated calls keep the first columnInfo and
 * holder.
 */
@Override
public void a0()
{
    if (this.proxyState != null)
    {
        return;
    }
    // Everything the proxy needs comes from the context returned by a.u.get(): c becomes
    // columnInfo, while a, b, d and e fill the holder's d, c, e and f.
    final a.c context = (a.c) a.u.get();
    this.columnInfo = (OrderProductColumns)context.c;
    // The holder wraps this object before its fields are filled in from the context.
    this.proxyState = new o(this);
    this.proxyState.d = context.a;
    this.proxyState.c = context.b;
    this.proxyState.e = context.d;
    this.proxyState.f = context.e;
}


    
     /**
      * Returns the row index for object in realm's OrderProduct table and records object to row in
      * cache, writing every column of the row.
      */
     public static long insert(q realm, OrderProduct object, Map<x,Long> cache){

        // an object already managed by a realm at the same path keeps its row
        if (object instanceof n && ((n) object).J().d != null &&
        ((n) object).J().d.n.c_3.equals(realm.n.c_3))
        {
            return ((n) object).J().c.c();
        }
        // Table and column indexes both come from realm.v, so the indexes match that realm's
        // schema rather than the instance's own columnInfo.
        final Table table = realm.v.e(OrderProduct.class);
        long tableNativePtr = table.m;
        realm.v.a();
        OrderProductColumns columnInfo = (OrderProductColumns)realm.v.f.a(OrderProduct.class);
        long pkColumnIndex = columnInfo.pcIndex;

        String primaryKeyValue = object.getPc();

        long rowIndex = -1;
        // A null pc is searched with nativeFindFirstNull, any other value with
        // nativeFindFirstString; both give -1 when no row matches.
        if(primaryKeyValue == null)
        {rowIndex = Table.nativeFindFirstNull(tableNativePtr,pkColumnIndex);}
        else{
        rowIndex = Table.nativeFindFirstString(tableNativePtr,pkColumnIndex,primaryKeyValue);
        }
        // With pc "A7" already at row 4, rowIndex is 4 and the writes below overwrite that row;
        // with no match, -1 leads to createRowWithPrimaryKey, which makes a new row holding "A7".
        if (rowIndex == -1)
        {
        rowIndex = OsObject.createRowWithPrimaryKey(table,pkColumnIndex, primaryKeyValue);
        }
        // The cache entry is keyed by the object passed in and is added before any column is
        // written.
        cache.put(object,rowIndex);

          // Every non-key column is written from the object's own getters, each call ending with
          // false.
          Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex,rowIndex,object.getQuantity(),false);

          Table.nativeSetLong(tableNativePtr, columnInfo.noIndex,rowIndex,object.getNo(),false);


        String b = object.getB();

        // A null string is written with nativeSetNull here rather than rejected as in the setters.
        if (b != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.bIndex, rowIndex,b, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.bIndex, rowIndex,false);
        }


        String pn = object.getPn();

        if (pn != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.pnIndex, rowIndex,pn, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.pnIndex, rowIndex,false);
        }

          Table.nativeSetLong(tableNativePtr, columnInfo.mpIndex,rowIndex,object.getMp(),false);
          Table.nativeSetLong(tableNativePtr, columnInfo.vpIndex,rowIndex,object.getVp(),false);
          Table.nativeSetLong(tableNativePtr, columnInfo.plIndex,rowIndex,object.getPl(),false);


        String urlImage = object.getUrlImage();

        if (urlImage != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.urlImageIndex, rowIndex,urlImage, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlImageIndex, rowIndex,false);
        }


        String stock = object.getStock();

        if (stock != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.stockIndex, rowIndex,stock, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.stockIndex, rowIndex,false);
        }
        // The same index that was stored in cache.
        return rowIndex;
        }

    /**
     * Two proxies are equal only when the exact class, the path c_3, the n().h() string and the
     * row index all match, so separate proxy objects over one row compare equal, and a plain
     * OrderProduct never does because getClass differs.
     */
    @Override
    public boolean equals(Object obj){
        if (this == obj) return true;
        if (obj == null) return false;
        if (OrderProductProxy.class != obj.getClass()) return false;

        OrderProductProxy objProxy = (OrderProductProxy)obj;

        String path = proxyState.d.n.c_3;
        String otherPath = objProxy.proxyState.d.n.c_3;
        // Two null paths count as equal; one null against a non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.n().h();
        String otherTableName = objProxy.proxyState.c.n().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != objProxy.proxyState.c.c()) return false;
        return true;

    }

    /**
     * Combines the same three values that equals compares, so equal proxies get equal hashes. With
     * both strings null and row 5: 17*31 = 527, 527*31 = 16337, plus 5 gives 16342.
     */
    @Override
    public int hashCode(){

        String realmName = proxyState.d.n.c_3;
        String tableName = proxyState.c.n().h();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int: row 4294967297 XOR 1 is 4294967296, which casts
        // to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;

    }

    @Override
    public String toString(){

        // When y.a(this) is false, no column is read at all.
        if(!y.a(this))
            return "Invalid object";

            // Produces text such as OrderProduct = proxy[{quantity:2},{no:1},…,{stock:null}], with
            // fields in declaration order and no comma after stock.
            StringBuilder result = new StringBuilder("OrderProduct = proxy[");
        result.append("{").append("quantity").append(":");
          result.append(getQuantity());
            result.append("}");
            result.append(",");
        result.append("{").append("no").append(":");
          result.append(getNo());
            result.append("}");
            result.append(",");
        result.append("{").append("b").append(":");
        // b and pn are appended directly; StringBuilder.append writes "null" for a null String, so
        // they print the same way as the fields with an explicit check.
        result.append((String) getB());
        result.append("}");
        result.append(",");
        result.append("{").append("pc").append(":");
        // getPc is called twice here, as getUrlImage and getStock are below.
        result.append((String) getPc()!= null ? getPc() : "null");
        result.append("}");
        result.append(",");
        result.append("{").append("pn").append(":");
        result.append((String) getPn());
        result.append("}");
        result.append(",");
        result.append("{").append("mp").append(":");
          result.append(getMp());
            result.append("}");
            result.append(",");
        result.append("{").append("vp").append(":");
          result.append(getVp());
            result.append("}");
            result.append(",");
        result.append("{").append("pl").append(":");
          result.append(getPl());
            result.append("}");
            result.append(",");
        result.append("{").append("urlImage").append(":");
        result.append((String) getUrlImage()!= null ? getUrlImage() : "null");
        result.append("}");
        result.append(",");
        result.append("{").append("stock").append(":");
        result.append((String) getStock()!= null ? getStock() : "null");
        result.append("}");
    result.append("]");
    return result.toString();
    }
}
