package app.customer;

import app.customer.s;
import app.customer.u;

import java.io.File;

/**
 * Runnable that passes the given file, if any, to {@link s} together with the configuration's value.
 * The flag and message given to the constructor are not kept.
 */
public class FileTask implements Runnable {
    public final File file;
    public final u proxyState;

    /**
     * isCopyOperation and errorMessage are dropped, so changing them at a call site has no effect.
     */
    public FileTask(File file, u proxyState, boolean isCopyOperation, String errorMessage) {
        this.file = file;
        this.proxyState = proxyState;
    }

    @Override
    public void run() {
        // With a null file, run does nothing.
        if (file != null) {
            s.a(proxyState.d_4, file);
        }
    }
}
