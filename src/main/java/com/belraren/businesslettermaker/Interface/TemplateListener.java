/*
 * Callback that receives a single Templates object when one is clicked.
 */
package com.belraren.businesslettermaker.Interface;

import com.belraren.businesslettermaker.models.Templates;

public interface TemplateListener {
    void onTemplateClickListener(Templates templates);
}
