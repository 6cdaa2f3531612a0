/*
 * Applies the app's custom density, inflates the payment layout and registers itself as click
 * listener on its pay button.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener{
    //支付按钮
    private Button payButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the inflated layout is measured with that density.
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_payment);

        //支付按钮
        payButton = (Button) findViewById(R.id.payment_bt);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
