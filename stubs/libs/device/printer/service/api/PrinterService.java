/*
 * STAND-IN for a POS terminal vendor's printer SDK (package device.printer.service.api), class PrinterService.
 * Why: the SDK ships with the vendor's terminals and has no Maven coordinates, so no registry serves it, and
 * the printer device it talks to is absent here.
 * What it does: the handle PrinterServiceCallback gives the app once the terminal's printer service has
 * connected, with the calls the app makes. The service's wire protocol belongs to the vendor and is not known
 * to this build, so no call can be carried out: each one throws RemoteException (DeadObjectException when
 * the service's process has died), which is what the app catches around every printer call. Off a terminal
 * no instance is ever made (nothing connects), so the app keeps printerService null and prints nothing.
 */
package device.printer.service.api;

import android.graphics.Bitmap;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

public final class PrinterService {

    /** Receives the outcome of a print job step; the app passes null everywhere. */
    public interface ResultCallback {
        void onResult(boolean success, int code, String message);
    }

    private final IBinder binder;

    PrinterService(IBinder binder) {
        this.binder = binder;
    }

    private RemoteException unusable() {
        if (binder == null || !binder.isBinderAlive()) {
            return new DeadObjectException();
        }
        return new RemoteException();
    }

    public int queryPrinterState() throws RemoteException {
        throw unusable();
    }

    public int queryPrinterPaper() throws RemoteException {
        throw unusable();
    }

    public void printerInit(ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void setAlignment(int alignment, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void setFontSize(float size, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void setPrinterStyle(int key, int value) throws RemoteException {
        throw unusable();
    }

    public void lineWrap(int lines, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void printString(String text, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void printTextWithFont(String text, String typeface, float size, ResultCallback callback)
            throws RemoteException {
        throw unusable();
    }

    public void printColumnsString(String[] texts, int[] widths, int[] alignments, ResultCallback callback)
            throws RemoteException {
        throw unusable();
    }

    public void printBitmap(Bitmap bitmap, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void sendRawData(byte[] data, ResultCallback callback) throws RemoteException {
        throw unusable();
    }

    public void cutPaper(ResultCallback callback) throws RemoteException {
        throw unusable();
    }
}
