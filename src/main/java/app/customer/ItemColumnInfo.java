/*
 * Holds ten column indices plus a maximum column index, and copies all eleven values between two
 * instances of this class.
 */
package app.customer;

import app.customer.internal.ColumnInfoBase;

public final class ItemColumnInfo extends ColumnInfoBase {

    public long firstIndex;
    public long secondIndex;
    public long thirdIndex;
    public long fourthIndex;
    public long fifthIndex;
    public long sixthIndex;
    public long seventhIndex;
    public long eighthIndex;
    public long ninthIndex;
    public long tenthIndex;

    public long maxColumnIndex;

    /**
     * Both arguments are cast to ItemColumnInfo, so any other ColumnInfoBase subclass throws
     * ClassCastException. Every target field is overwritten and the source is left unchanged.
     */
    @Override
    public final void copyColumnInfo(ColumnInfoBase source, ColumnInfoBase target) {
        final ItemColumnInfo src = (ItemColumnInfo) source;
        final ItemColumnInfo dst = (ItemColumnInfo) target;
        dst.firstIndex = src.firstIndex;
        dst.secondIndex = src.secondIndex;
        dst.thirdIndex = src.thirdIndex;
        dst.fourthIndex = src.fourthIndex;
        dst.fifthIndex = src.fifthIndex;
        dst.sixthIndex = src.sixthIndex;
        dst.seventhIndex = src.seventhIndex;
        dst.eighthIndex = src.eighthIndex;
        dst.ninthIndex = src.ninthIndex;
        dst.tenthIndex = src.tenthIndex;
        dst.maxColumnIndex = src.maxColumnIndex;
    }

    /**
     * The constructor is protected on a final class, so only code in this package can create one.
     * Every index starts at zero.
     */
    protected ItemColumnInfo() {
        super(0, false);
    }

}
