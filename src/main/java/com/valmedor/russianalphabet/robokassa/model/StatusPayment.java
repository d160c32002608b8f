package com.valmedor.russianalphabet.robokassa.model;

import json.JsonName;

public class StatusPayment {
    @JsonName("status")
    String status;

    @JsonName("invId")
    int invId;

    @JsonName("price")
    float price;

    public final int getInvId() {
        return this.invId;
    }

    public final String getStatus() {
        return this.status;
    }
    /**
     * price is stored, but no getter exposes it.
     */
    public StatusPayment(String status, int invId, float price) {
        this.status = status;
        this.invId = invId;
        this.price = price;
    }
}
