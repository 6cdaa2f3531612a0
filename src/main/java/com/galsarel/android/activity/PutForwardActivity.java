/*
 * Handles withdrawal: the user types an amount and taps the button. A non-empty amount is sent as
 * text through Api.getCommission().putForward; a failed result toasts the server's message and a
 * thrown error toasts a fixed failure text. A successful result shows nothing and leaves the
 * screen open.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.view.TitleBar;

/**
 * 提现界面
 * */
public class PutForwardActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText amountInput;
    private Button forwardButton;

    /**
     * Starts the screen with no extras; the amount comes only from the text field.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, PutForwardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_put_forward);

        // The title bar is bound to this activity's layout after setContentView, which it needs to
        // find its views.
        final TitleBar titleBar = new TitleBar(this);
        //设置标题
        titleBar.setContextTitle("提现");


        amountInput = findViewById(R.id.withdrawal_et);
        //申请提现点击事件
        forwardButton = (Button) findViewById(R.id.putForward_bt);

        forwardButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        //判断取现金额是否为空
        if (!"".equals(amountInput.getText().toString())) {
            Api.getCommission().putForward(amountInput.getText().toString())
                    .then(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleResult((ResultPage) o);
                        }

                        // Only failures give feedback; a successful result is ignored here.
                        public void handleResult(final ResultPage result) {
                            if (!result.isSuccess()) {
                                Toast.makeText(PutForwardActivity.this, result.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .catchError(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleError((Throwable) o);
                        }

                        // Every thrown error shows the same fixed message; the error's own detail
                        // is not shown.
                        public void handleError(Throwable error) {
                            Toast.makeText(PutForwardActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
