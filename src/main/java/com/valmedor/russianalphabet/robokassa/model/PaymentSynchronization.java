package com.valmedor.russianalphabet.robokassa.model;

import json.JsonName;

/**
 * Wraps the status string returned from a payment sync.
 */
public class PaymentSynchronization {
    @JsonName("status")
    String status;

    public final String getStatus() {
        return this.status;
    }
    public PaymentSynchronization(String status) {

        this.status = status;
    }
}
