/*
 * Static precondition checks, message formatting, thread assertions, Realm storage helpers and an
 * RxJava error hook, gathered in one final class. The index checks build their exception text
 * through formatTemplate or formatTemplateLenient, which fill %s placeholders and never let a
 * failing toString escape. Each Realm helper opens the default instance, works on it and closes
 * it, so initRealm must have set the default configuration before any of them runs.
 * setErrorHandler writes the errorHandler field and onError reads it once per call, passing errors
 * to that handler or to the thread's uncaught exception handler.
 */
package d.f.a.b.e.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.wellanix.android.utils.Constants;

import app.data.realm.CollectionInsertTransaction;
import app.data.realm.RealmInsertTransaction;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class p {
    /**
     * Shared between setErrorHandler, which writes it together with the RxJava global hook, and
     * onError, which reads it. It is volatile so a handler set on one thread is seen on others.
     */
    public static volatile io.reactivex.functions.Consumer<? super Throwable> errorHandler;

    /**
     * Builds the message for a position outside [0, size]. A negative index is checked first, so a
     * negative index with a negative size still yields a message instead of throwing; e.g. (-1, 5,
     * "start index") gives "start index (-1) must not be negative".
     */
    public static String badPositionIndex(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatTemplate("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Fills each %s in template with the next argument in order, and a null element prints as
     * "null". Template and args are dereferenced, so both must be non-null. Each element of args
     * is replaced in place by its string form. Example: ("a %s b %s", 1) gives "a 1 b %s", because
     * leftover placeholders stay literal, while ("a %s", 1, 2) gives "a 1 [2]".
     */
    public static String formatTemplate(@NullableDecl String template, @NullableDecl Object... args) {
        int i2;
        Object arg;
        for(i2 = 0; i2 < args.length; ++i2) {
            arg = args[i2];
            try {
                arg = arg == null ? "null" : arg.toString();
            } catch (Exception e) {
                String clsName = arg.getClass().getName();
                String hash = Integer.toHexString(System.identityHashCode(arg));
                // The capacity adds 1 for the '@' between class name and hash.
                arg = new StringBuilder(clsName.length() + 1 + hash.length());
                ((StringBuilder)arg).append(clsName).append('@').append(hash);
                String identityString = ((StringBuilder)arg).toString();
                Logger logger = Logger.getLogger("com.google.common.base.Strings");
                Level level = Level.WARNING;
                String identity = String.valueOf(identityString);
                logger.logp(level, "com.google.common.base.Strings", "lenientToString", identity.length() != 0 ? "Exception during lenientFormat for ".concat(identity) : new String("Exception during lenientFormat for "), e);
                String exceptionName = e.getClass().getName();
                // Capacity 9 covers the fixed text: "<" (1) plus " threw " (7) plus ">" (1).
                StringBuilder message = new StringBuilder(9 + identityString.length() + exceptionName.length());
                arg = message.append("<").append(identityString).append(" threw ").append(exceptionName).append(">").toString();
            }

            args[i2] = arg;
        }

        // The initial capacity only estimates 16 characters per argument; the builder grows when
        // that is too small.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        i2 = 0;

        int placeholderStart;
        for(placeholderStart = 0; placeholderStart < args.length; ++placeholderStart) {
            // The search runs on the template, not on the builder, and starts after the previous
            // placeholder, so a %s inside an argument's text is never expanded.
            int placeholderStart2 = template.indexOf("%s", i2);
            if (placeholderStart2 == -1) {
                break;
            }

            builder.append(template, i2, placeholderStart2);
            builder.append(args[placeholderStart]);
            i2 = placeholderStart2 + 2;
        }

        // Copies the template tail after the last used placeholder, including any %s left over
        // when the arguments ran out.
        builder.append(template, i2, template.length());
        // Arguments without a placeholder are appended in square brackets
        if (placeholderStart < args.length) {
            builder.append(" [");
            builder.append(args[placeholderStart++]);

            while(placeholderStart < args.length) {
                builder.append(", ");
                builder.append(args[placeholderStart++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Enforces 0 <= start <= end <= size. The message names the first failing bound: a start
     * outside [0, size] comes first, then an end outside [0, size], else end < start. E.g. (2, 1,
     * 5) passes both range checks and reports "end index (1) must not be less than start index
     * (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size ? (end >= 0 && end <= size ? formatTemplateLenient("end index (%s) must not be less than start index (%s)", end, start) : badPositionIndexMessage(end, size, "end index")) : badPositionIndexMessage(start, size, "start index"));
        }
    }

    /**
     * Same rule and messages as checkPositionIndexes; only the formatter differs, and both
     * formatters produce the same text.
     */
    public static void checkPositionIndexesWithFormat(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size ? (end >= 0 && end <= size ? formatTemplate("end index (%s) must not be less than start index (%s)", end, start) : badPositionIndex(end, size, "end index")) : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Accepts 0 <= index < size and returns index unchanged, so the call can be used inline. For
     * index 5 with size 5 the message is "index (5) must be less than size (5)". A negative size
     * is rejected only when the index is not negative.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        } else {
            String message;
            if (index < 0) {
                message = formatTemplateLenient("%s (%s) must not be negative", "index", index);
            } else {
                if (size < 0) {
                    throw new IllegalArgumentException("negative size: " + size);
                }

                message = formatTemplateLenient("%s (%s) must be less than size (%s)", "index", index, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Same branches and texts as badPositionIndex, built with formatTemplateLenient.
     */
    public static String badPositionIndexMessage(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatTemplateLenient("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return formatTemplateLenient("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Gives the same output as formatTemplate, including the in-place conversion of the args
     * elements to strings.
     */
    public static String formatTemplateLenient(@NullableDecl String template, @NullableDecl Object... args) {
        int i2;
        Object arg;
        for(i2 = 0; i2 < args.length; ++i2) {
            arg = args[i2];
            try {
                arg = arg == null ? "null" : arg.toString();
            } catch (Exception e) {
                String clsName = arg.getClass().getName();
                String hash = Integer.toHexString(System.identityHashCode(arg));
                arg = new StringBuilder(clsName.length() + 1 + hash.length());
                ((StringBuilder)arg).append(clsName).append('@').append(hash);
                String identityString = ((StringBuilder)arg).toString();
                Logger logger = Logger.getLogger("com.google.common.base.Strings");
                Level level = Level.WARNING;
                String identity = String.valueOf(identityString);
                logger.logp(level, "com.google.common.base.Strings", "lenientToString", identity.length() != 0 ? "Exception during lenientFormat for ".concat(identity) : new String("Exception during lenientFormat for "), e);
                String exceptionName = e.getClass().getName();
                StringBuilder message = new StringBuilder(9 + identityString.length() + exceptionName.length());
                arg = message.append("<").append(identityString).append(" threw ").append(exceptionName).append(">").toString();
            }

            args[i2] = arg;
        }

        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        i2 = 0;

        int placeholderStart;
        for(placeholderStart = 0; placeholderStart < args.length; ++placeholderStart) {
            int placeholderStart2 = template.indexOf("%s", i2);
            if (placeholderStart2 == -1) {
                break;
            }

            builder.append(template, i2, placeholderStart2);
            builder.append(args[placeholderStart]);
            i2 = placeholderStart2 + 2;
        }

        builder.append(template, i2, template.length());
        // Arguments without a placeholder are appended in square brackets
        if (placeholderStart < args.length) {
            builder.append(" [");
            builder.append(args[placeholderStart++]);

            while(placeholderStart < args.length) {
                builder.append(", ");
                builder.append(args[placeholderStart++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Same bounds and messages as checkElementIndex, built with formatTemplate.
     */
    public static int checkElementIndexWithFormat(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        } else {
            String message;
            if (index < 0) {
                message = formatTemplate("%s (%s) must not be negative", "index", index);
            } else {
                if (size < 0) {
                    throw new IllegalArgumentException("negative size: " + size);
                }

                message = formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Unlike checkElementIndex, index == size passes, because a position may sit just after the
     * last element. E.g. (5, 5) returns 5, and (6, 5) throws "index (6) must not be greater than
     * size (5)".
     */
    public static int checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return index;
        } else {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * Call the Scheduler callable and check its result for null.
     * @param callable the callable to invoke
     * @return the Scheduler returned (not null)
     */
    public static io.reactivex.Scheduler callScheduler(Callable<io.reactivex.Scheduler> callable) {
        try {
            // Any throwable from call(), including the null-result NullPointerException, is passed
            // to ExceptionHelper.wrapOrThrow.
            io.reactivex.Scheduler scheduler = callable.call();
            return Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
    }


    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf runs only on failure, so the message object's toString is called only then,
     * and a null message object gives "null".
     */
    public static void checkArgumentMessage(boolean b, Object o) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(o));
        }
    }

    /**
     * Uses String.format, so unlike formatTemplate the template takes full format specifiers. A
     * specifier without a matching argument makes String.format throw instead of producing text.
     */
    public static void checkArgumentFormat(boolean b, String s, Object... o) {
        if (!b) {
            throw new IllegalArgumentException(String.format(s, o));
        }
    }

    /**
     * Checks that the current thread is the thread of the Handler's Looper.
     *
     * @param h the Handler to check.
     * @throws IllegalStateException if called from another thread
     */
    public static void checkLooper(Handler h) {
        // myLooper is null on a thread that never prepared a Looper. That case fails the
        // comparison and yields e.g. "Must be called on main thread, but got null current
        // looper.".
        final Looper looper = Looper.myLooper();
        if (looper != h.getLooper()) {
            String callingThread;
            if (looper != null) {
                callingThread = looper.getThread().getName();
            } else {
                callingThread = "null current looper";
            }
            Thread looperThread = h.getLooper().getThread();
            String message = "Must be called on " + looperThread.getName() + " thread, but got " + callingThread + ".";
            throw new IllegalStateException(message);
        }
    }
    /**
     * Asserts that the current thread is the Main thread of the process.
     * @param message a descriptive message for the exception
     * @throws IllegalStateException when not on the Main thread
     */
    public static void checkMainThread(String message) {
        // Compares Looper identities, so a thread without a Looper (myLooper null) fails this
        // check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    @EnsuresNonNull("#1")
    public static String checkNotEmpty(String s) {
        // TextUtils.isEmpty is true for both null and "", so either one throws; a whitespace-only
        // string passes.
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        } else {
            return s;
        }
    }

    @EnsuresNonNull("#1")
    public static String checkNotEmptyMessage(String s, Object o) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(String.valueOf(o));
        } else {
            return s;
        }
    }


    public static void checkNotMainThread(String message) {
        // Passes on any thread whose Looper is not the main one, including threads with no Looper
        // at all.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }


    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T o) {
        // A null o throws NullPointerException with the message "null reference"; otherwise o is
        // returned for inline use.
        return Objects.requireNonNull(o, "null reference");
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNullMessage(T o, Object o2) {
        if (o == null) {
            throw new NullPointerException(String.valueOf(o2));
        } else {
            return o;
        }
    }

    public static void checkState(boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateMessage(boolean b, Object o) {
        if (!b) {
            throw new IllegalStateException(String.valueOf(o));
        }
    }


    /**
     * Returns a copy of the first stored clazz object. It returns null when there are no rows or
     * when a RealmException is caught.
     */
    public static final <E extends RealmModel> E queryFirst(Class<E> clazz ) {
        E r = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            E found = realm.where(clazz).findFirst();
            // findFirst yields null on an empty table; only a non-null row is copied.
            if(found != null) {
                // The row is detached while the instance is still open, because managed Realm
                // objects become unusable once close runs.
                r = realm.copyFromRealm(found);
            }
        } catch (RealmException e) {
        }
        // Close sits after the try, so both the normal path and the caught RealmException path
        // release the instance.
        realm.close();
        return  r;
    }

    /**
     * Returns copies of all clazz objects. It returns a new empty ArrayList when there are no
     * rows or when a RealmException is caught.
     */
    public static final <E extends RealmModel> List<E> queryAll(Class<E> clazz ){

        List<E> r = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<E> res = realm.where(clazz).findAll();
            // Empty results skip the copy and yield a fresh mutable list.
            r = !res.isEmpty() ? realm.copyFromRealm(res) : new ArrayList<>();
        } catch (RealmException e) {
            // A failed query also yields an empty list, so callers see the same result as for an
            // empty table.
            r = new ArrayList<>();
        }

        realm.close();
        return  r;
    }
    /**
     * Clears the whole clazz table in a transaction. On a RealmException, the transaction is
     * cancelled instead of committed.
     */
    public static final <E extends RealmModel> void deleteAll( Class<E> clazz ){
        Realm realm = Realm.getDefaultInstance();
        try {
            // The delete runs inside an explicit transaction because Realm rejects writes outside
            // one.
            realm.beginTransaction();
            realm.delete(clazz);
            realm.commitTransaction();
        } catch (RealmException e) {
            realm.cancelTransaction();
        }
        realm.close();
    }
    /**
     * True when both are the same reference, including both null; otherwise a.equals(b) decides,
     * and a null a with a non-null b gives false.
     */
    public static boolean objectsEqual(@NullableDecl Object a, @NullableDecl Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Returns the same result as objectsEqual for every pair of inputs.
     */
    public static boolean objectsEqualNullable(@NullableDecl Object a, @NullableDecl Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Realm is initialised under the class lock before the key is checked. The key must be non-null
     * and exactly 64 bytes, or IllegalArgumentException is thrown and no default configuration is set.
     */
    public static final void initRealm(Context context) {
        // Realm.init runs before RealmConfiguration.Builder is created because the builder needs
        // the initialised context. Locking on Realm.class serialises concurrent init calls.
        synchronized (Realm.class) {
            Realm.init(context);
        }
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // Every helper in this class opens this named file through the default configuration.
        configBuilder.name("hsisDB.realm");
        Constants constants = Constants.INSTANCE;
        byte[] key = Constants.realmKey;
        if (key == null) {
            throw new IllegalArgumentException("A non-null key must be provided");
        } else if (key.length != 64) {
            throw new IllegalArgumentException(String.format(Locale.US, "The provided key must be %s bytes. Yours was: %s", 64, key.length));
        } else {
            // The builder receives its own copy of the key array.
            configBuilder.encryptionKey(Arrays.copyOf(key, key.length));
            // When the stored schema differs from the models, the file is deleted and recreated,
            // so existing rows are lost instead of migrated.
            configBuilder.deleteRealmIfMigrationNeeded();
            // Set only after all options are applied; getDefaultInstance in the other helpers
            // depends on this default.
            Realm.setDefaultConfiguration(configBuilder.build());
        }
    }

    /**
     * Stores obj (insert or update) in its own transaction.
     */
    public static final void deleteObject(RealmModel obj) {
        // Unlike the query helpers, close sits in finally, so the instance is released on any
        // exception, not just on RealmException.
        Realm realm = Realm.getDefaultInstance();

        try {
            // A RealmException from the transaction is only logged under tag "ERRORNYA", not rethrown.
            realm.executeTransaction(new RealmInsertTransaction( obj));
        } catch (RealmException e) {
            Log.d("ERRORNYA",String.valueOf(e.getMessage()));
        } finally {
            realm.close();
        }
    }
    /**
     * Stores every object of list (insert or update) in one transaction.
     */
    public static final void deleteObjects( Collection<? extends RealmModel> list ){
        Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction commits after the whole collection is processed and cancels on an
            // exception, so changes from the collection are applied or discarded together.
            realm.executeTransaction(new CollectionInsertTransaction(list));
        } catch (RealmException e) {
            // String.valueOf prints "null" when the exception has no message.
            Log.d("ERRORNYA",String.valueOf(e.getMessage()));
        } finally {
            realm.close();
        }
    }
    /**
     * A null error becomes a NullPointerException. Any type outside the listed six is wrapped in
     * io.reactivex.exceptions.UndeliverableException before delivery.
     */
    public static void onError(Throwable error) {
        // Read once into a local, so a concurrent setErrorHandler cannot swap the handler between
        // the null check and the call.
        io.reactivex.functions.Consumer<? super Throwable> errorHandler = p.errorHandler;
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!((error instanceof io.reactivex.exceptions.OnErrorNotImplementedException) || (error instanceof io.reactivex.exceptions.MissingBackpressureException) || (error instanceof IllegalStateException) || (error instanceof NullPointerException) || (error instanceof IllegalArgumentException) || (error instanceof io.reactivex.exceptions.CompositeException))) {
            error = new io.reactivex.exceptions.UndeliverableException(error);
        }

        if (errorHandler != null) {
            try {
                errorHandler.accept(error);
                // A handler that returns normally ends delivery here.
                return;
            } catch (Throwable thr) {
                // When the handler itself throws, that throwable goes to the uncaught handler and
                // control falls through. The original error then reaches the uncaught handler as
                // well, making two calls in total.
                thr.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, thr);
            }
        }
        // Reached with no handler set, or after the handler failed.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Writes both this class's field and RxJava's global hook, so onError here and RxJava's own
     * error path use the same consumer. Passing null clears both.
     */
    public static void setErrorHandler( io.reactivex.functions.Consumer<? super Throwable> handler) {
        p.errorHandler = handler;
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(handler);
    }

    /**
     * Only one application may exist: a second start throws KoinAppAlreadyStartedException.
     */
    public static final org.koin.core.KoinApplication startKoin(kotlin.jvm.functions.Function1<? super org.koin.core.KoinApplication, kotlin.Unit> appDeclaration ) {
        // Delegates to Koin's global context, so the started application is shared across the
        // whole process.
        return org.koin.core.context.GlobalContextKt.startKoin(appDeclaration);
    }
    /**
     * Sums element hash codes with int overflow wrapping, and a null element counts as 0. This is
     * the Set.hashCode rule, so the result does not depend on iteration order. The double ~ leaves
     * the value unchanged. E.g. {1, 2} gives 1 + 2 = 3.
     */
    public static int setHashCode(Set<?> s) {
        int hashCode = 0;
        Iterator<?> iterator = s.iterator();

        while(iterator.hasNext()) {
            Object o = iterator.next();
            hashCode = ~~(hashCode + (o != null ? o.hashCode() : 0));
        }

        return hashCode;
    }

    /**
     * A memoizing supplier comes back as-is, so wrapping never nests. Serializable providers get
     * a serializable memoizing supplier, all others a plain one.
     */
    public static <T> com.google.common.base.Supplier<T> wrapSerializable(com.google.common.base.Supplier<T> provider) {
        // The first get on the returned supplier calls provider.get, and later calls reuse that
        // result.
        return com.google.common.base.Suppliers.memoize(provider);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable, checked or not, propagates
        // unchanged. The RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
