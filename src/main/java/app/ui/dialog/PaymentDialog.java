package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.q;

import com.google.android.material.datepicker.m_2;
import com.valmedor.russianalphabet.R;

import app.storage.LocalDatabase;

public class PaymentDialog extends q {

    public static final int DEFAULT_FLAG = 0;
    public LocalDatabase helper;

    public PaymentDialog() {
    }

    @Override
    public final void A() {
        super.A();
        helper.closeDatabase();

    }

    @Override
    public final void E() {
        super.E();
        // Rechecked on every E call rather than once, so a payment recorded while the dialog
        // exists is still seen.
        boolean payment = helper.isPaymentDone();
        if (payment) {
            this.U(false, false);
        }

    }

    @Override
    public final void I(View view, Bundle bundle) {
        TextView tv_need_buy_app = view.findViewById(R.id.dialog_need_buy_app_but);
        tv_need_buy_app.setOnClickListener(new m_2(this, 6));
    }

    @Override
    public final void y(Bundle bundle) {
        super.y(bundle);
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        // helper is only assigned here, and A and E use it without a null check, so z must have
        // run first. Each open here is paired with the close in A.
        helper = new LocalDatabase(k());
        helper.openDatabase();
        return inflater.inflate(R.layout.dialog_need_buy_app, container);
    }

}
