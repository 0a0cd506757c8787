/*
 * Lazily created synchronized singleton holding mutable options, plus a shared default options
 * value.
 */
package d.f.a.b.e.o;

public final class q {
    public r options;
    public static q instance;
    public static synchronized q getInstance(){
        if(instance == null) instance = new q();
        return instance;
    }
    public static final r defaultOptions= new r( 0, false, false, 0, 0);
}
