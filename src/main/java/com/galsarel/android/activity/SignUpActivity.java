/*
 * Shows a sign-up form whose visible section follows a spinner choice. start passes a type string
 * in the intent, and onCreate uses it to decide whether the spinner gets a third option. The
 * selection listener then swaps between the two form layouts. It shows type_2 only for the third
 * option and type_1 for either of the first two.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key written by start and read back in onCreate. Both sides must use this same
     * constant.
     */
    public static final String PARAM_TYPE = "type";

    private Spinner spinner;
    private TextView hintView;
    private LinearLayout type1Layout;
    private LinearLayout type2Layout;

    private List<String> items;
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_sign_up);
        new TitleBar(this).setContextTitle("报名表");
        String type = getIntent().getStringExtra(PARAM_TYPE);
        spinner = (Spinner) findViewById(R.id.spinner);
        type1Layout = (LinearLayout) findViewById(R.id.type_1);
        type2Layout = (LinearLayout) findViewById(R.id.type_2);

        // The list starts with two options. The third is appended unless the extra equals ""
        // exactly, so a missing extra (null) still gets it.
        items = new ArrayList<>();
        items.add("项目方");
        items.add("投资方");
        if (!"".equals(type)) {
            items.add("承办方");
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 exists only when the third option was added. With two options the
                // listener always takes the else branch, and type_1 stays visible.
                if (position == 2) {
                    type1Layout.setVisibility(View.GONE);
                    type2Layout.setVisibility(View.VISIBLE);
                } else {
                    type1Layout.setVisibility(View.VISIBLE);
                    type2Layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
