package d.f.a.b.e.o;

import android.os.Parcel;
import android.os.Parcelable;

public class r extends d.f.a.b.e.o.v.a {
    public static final Parcelable.Creator<r> CREATOR = new w0();
    public final int versionCode;
    public final boolean cached;
    public final boolean forced;
    public final int timeoutMs;
    public final int retryCount;

    public r( int versionCode, boolean cached, boolean forced, int timeoutMs, int retryCount) {
        this.versionCode = versionCode;
        this.cached = cached;
        this.forced = forced;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
    }


    @Override
    public final void writeToParcel( Parcel out, int flags) {
        int headerStart =  c1.t.u.c.j0(out, 20293);

        int version = this.versionCode;
        out.writeInt(262145);
        out.writeInt(version);
        boolean cached = this.cached;
        out.writeInt(((262146)));
        out.writeInt(cached ? 1 : 0);
        boolean force = this.forced;
        out.writeInt(262147);
        out.writeInt(force ? 1 : 0);
        int timeout = this.timeoutMs;
        out.writeInt(262148);
        out.writeInt(timeout);
        int retryCount = this.retryCount;
        out.writeInt(262149);
        out.writeInt(retryCount);
        c1.t.u.c.l0( out, headerStart);
    }
}
