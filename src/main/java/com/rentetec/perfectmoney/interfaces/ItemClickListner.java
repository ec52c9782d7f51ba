/*
 * Callback that receives the index of a tapped list row.
 */
package com.rentetec.perfectmoney.interfaces;

public interface ItemClickListner {
    void click(int position);
}
