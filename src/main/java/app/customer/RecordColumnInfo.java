/*
 * Holds two column indices plus a maximum column index, and copies all three values between
 * instances of this class.
 */
package app.customer;

import app.customer.internal.ColumnInfoBase;

public final class RecordColumnInfo extends ColumnInfoBase {

    public long firstIndex;
    public long secondIndex;
    public long maxColumnIndex;


    /**
     * Both arguments must be RecordColumnInfo, or the casts throw ClassCastException.
     */
    @Override
    public final void copyColumnInfo(ColumnInfoBase source, ColumnInfoBase target) {
        final RecordColumnInfo src = (RecordColumnInfo) source;
        final RecordColumnInfo dst = (RecordColumnInfo) target;
        dst.firstIndex = src.firstIndex;
        dst.secondIndex = src.secondIndex;
        dst.maxColumnIndex = src.maxColumnIndex;
    }

    protected RecordColumnInfo() {
        super(0, false);

    }

}
