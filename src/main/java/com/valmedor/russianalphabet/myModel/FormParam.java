/*
 * Describes one form field by a key, value and hint that are fixed once built, plus a label and
 * position that can still change. The three-argument constructor leaves label null and position 0.
 */
package com.valmedor.russianalphabet.myModel;

public final class FormParam {

    public final String key;

    public String label;

    public int position;

    public final String value;

    public final String hint;

    public FormParam(String key, String value, String hint) {

        this.key = key;
        this.value = value;
        this.hint = hint;
    }

    public FormParam(String key, String label, String value, String hint) {

        this.key = key;
        this.label = label;
        this.hint = hint;
        this.value = value;
    }
}
