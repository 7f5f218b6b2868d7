/*
 * Callback given one position; RecyclerAdapter sends tapped cells' positions here.
 */
package com.belraren.businesslettermaker.Interface;

public interface SendData {
    void callBack(int position);
}
