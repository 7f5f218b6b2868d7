/*
 * Callback given a Profile together with its list position.
 */
package com.belraren.businesslettermaker.Interface;

import com.belraren.businesslettermaker.models.Profile;

public interface MyInterface {
    void callBack(Profile model, int position);
}
