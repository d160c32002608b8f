package com.valmedor.russianalphabet.myModel;

/**
 * Data that an ObjectHolder carries for a list row.
 */
public interface Payload {
}
