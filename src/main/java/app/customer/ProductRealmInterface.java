/*
 * Declares a getter and setter pair for each of the eleven Product fields that ProductRealmProxy
 * reads from and writes to its table row.
 */
package app.customer;

public interface ProductRealmInterface {
    /**
     * Stock is an Integer so it can be null, which matches its nullable column; quantity is a
     * primitive int and always has a value.
     */
    public Integer getStock();
    public void setStock(Integer stock);

    public int getQuantity();
    public void setQuantity(int value);

    public String getB();
    public void setB(String value);

    public String getKey();
    public void setKey(String value);

    public String getMp();
    public void setMp(String value);

    public String getPl();
    public void setPl(String value);

    public String getPc();
    public void setPc(String value);

    public String getPn();
    public void setPn(String value);

    public String getPv();
    public void setPv(String value);

    public String getUrlImage();
    public void setUrlImage(String value);

    public String getValue();
    public void setValue(String value);
}
