/*
 * Declares ten get/set pairs: quantity and no as int, mp, vp and pl as long, and b, pc, pn,
 * urlImage and stock as String, all implemented by OrderProductProxy against table columns.
 */
package app.customer;

public interface OrderProductInterface
{

     int getQuantity();
     void setQuantity(int val);

     int getNo();
     void setNo(int val);

     String getB();
     void setB(String val);

     String getPc();
     void setPc(String val);

     String getPn();
     void setPn(String val);

     long getMp();
     void setMp(long val);

     long getVp();
     void setVp(long val);

     long getPl();
     void setPl(long val);

     String getUrlImage();
     void setUrlImage(String val);

     String getStock();
     void setStock(String val);
}
