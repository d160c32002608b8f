/*
 * Gson-mapped holder for a single status string read from the JSON key "status" and exposed
 * through getStatus.
 */
package com.valmedor.russianalphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

public class PaymentSynchronization {
    @SerializedName("status")
    String status;

    public final String getStatus() {
        return this.status;
    }
    public PaymentSynchronization(String status) {

        this.status = status;
    }
}
