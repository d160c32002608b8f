package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.ScreenClickListener;
import com.valmedor.russianalphabet.R;

import app.storage.LocalDatabase;

public class PaymentDialog extends DialogFragment {

    public static final int DEFAULT_FLAG = 0;
    public LocalDatabase helper;

    public PaymentDialog() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        helper.closeDatabase();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecked on every onResume call rather than once, so a payment recorded while the dialog
        // exists is still seen.
        boolean payment = helper.isPaymentDone();
        if (payment) {
            this.dismiss();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        TextView tv_need_buy_app = view.findViewById(R.id.dialog_need_buy_app_but);
        tv_need_buy_app.setOnClickListener(new ScreenClickListener(this, 6));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // helper is only assigned here, and onDestroy and onResume use it without a null check, so
        // onCreateView must have run first. Each open here is paired with the close in onDestroy.
        helper = new LocalDatabase(requireActivity());
        helper.openDatabase();
        return inflater.inflate(R.layout.dialog_need_buy_app, container);
    }

}
