/*
 * STAND-IN for a POS terminal vendor's printer SDK (package device.printer.service.api), class
 * PrinterServiceException.
 * Why: the SDK ships with the vendor's terminals and has no Maven coordinates, so no registry serves it.
 * What it does: the checked exception the SDK's callers raise and catch for a missing or unusable
 * printer service.
 */
package device.printer.service.api;

public class PrinterServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public PrinterServiceException(String message) {
        super(message);
    }
}
