/*
 * Declares a getter and setter pair for each of eleven String fields, nm through tlp; ProfileProxy
 * implements it and keeps each field in a table column of the same name.
 */
package app.customer;

/**
 * Accessors for the stored fields of a profile.
 */
public interface ProfileAccessors {

    String getNm();

    void setNm(String nm);

    String getAd();

    void setAd(String ad);

    String getEm();

    void setEm(String em);

    String getHp();

    void setHp(String hp);

    String getK();

    void setK(String k);

    String getKor();

    void setKor(String kor);

    String getLu();

    void setLu(String lu);

    String getMkor();

    void setMkor(String mkor);

    String getP();

    void setP(String p);

    String getSt();

    void setSt(String st);

    String getTlp();

    void setTlp(String tlp);
}
