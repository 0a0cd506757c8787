/*
 * Turns a stored status code and optional extras into one result for subclasses. Status 0 reports
 * nothing while isValid holds and reports code 8 otherwise. Any other status is reported with the
 * PendingIntent taken from extras. Both reporting paths first call client.E(1, null).
 */
package d.f.a.b.e.o;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class p0 extends y0 {
    public final b client;
    public final Bundle extras;
    public final int statusCode;

    public p0(b client, int statusCode, Bundle extras) {
        super( client, Boolean.TRUE);
        this.client = client;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    @Override
    public final void a( Object result) {
        PendingIntent pendingIntent = null;
        if (this.statusCode == 0) {
            if (!this.isValid()) {
                this.client.E(1, null);
                this.onResult(new d.f.a.b.e.b(8, null));
            }
        } else {
            this.client.E(1, null);
            Bundle extras = this.extras;
            if (extras != null) {
                // With null extras the reported PendingIntent stays null.
                pendingIntent = (PendingIntent)extras.getParcelable("pendingIntent");
            }
            this.onResult(new d.f.a.b.e.b(this.statusCode, pendingIntent));
        }
    }

    public abstract boolean isValid();

    public abstract void onResult(d.f.a.b.e.b res);

    @Override
    public final void b() {

    }
}
