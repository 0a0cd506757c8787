/*
 * STAND-IN for a POS terminal vendor's printer SDK (package device.printer.service.api), class
 * PrinterServiceCallback.
 * Why: the SDK ships with the vendor's terminals and has no Maven coordinates, so no registry serves it.
 * What it does: the ServiceConnection that the app hands to Context.bindService for the terminal's printer
 * service. When a service connects with a binder, the binder is wrapped in a PrinterService and given to
 * onPrinterConnected; when it goes away, onPrinterDisconnected is called. Off such a terminal no printer
 * service exists, bindService connects nothing, neither method is ever called, and the app keeps its
 * printerService null (its "no printer" path).
 */
package device.printer.service.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class PrinterServiceCallback implements ServiceConnection {

    public PrinterServiceCallback() {
    }

    /** The printer service has connected. */
    public abstract void onPrinterConnected(PrinterService service);

    /** The printer service has gone away. */
    public abstract void onPrinterDisconnected();

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            return; // a service without an interface: no printer to talk to
        }
        onPrinterConnected(new PrinterService(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        onPrinterDisconnected();
    }
}
