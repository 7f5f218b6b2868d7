/*
 * Callback for showPersonalizeDialog: onOk(true) means personalised, onOk(false) non-personalised,
 * onCancel the Cancel button.
 */
package com.belraren.businesslettermaker.utils;

public interface AdsTwoButtonDialogListener {
    void onOk(boolean isClick);

    void onCancel();
}
