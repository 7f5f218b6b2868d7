/*
 * Single-method callback; BackScreen takes no arguments and returns nothing.
 */
package com.belraren.businesslettermaker.utils;

public interface adBackScreenListener {
    void BackScreen();
}
