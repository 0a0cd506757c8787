/*
 * Declares twelve String getter-and-setter pairs that m0 implements over the Customer columns;
 * m0's getters and setters define which pair reads and writes which column.
 */
package d1.b;

public interface n0 {
    String a();
    void d(String value);


    String c();
    void e(String value);


    String f();
    void p(String value);


    String i();
    void g(String value);


    String n();
    void m(String value);


    String t();
    void q(String value);


    String v();
    void s(String value);


    String r();
    void w(String value);


    String j();
    void k(String value);


    String b();
    void u(String value);


    String o();
    void h(String value);


    String l();
    void x(String value);

}
