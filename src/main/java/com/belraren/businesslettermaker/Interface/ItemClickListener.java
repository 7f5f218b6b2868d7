/*
 * Callback given the tapped view and its position in a list.
 */
package com.belraren.businesslettermaker.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
