/*
 * Collects a feedback message plus optional contact details and sends them with
 * Api.getHelp().saveFeedback. initView wires up the views and shows the customer-service phone
 * number from a string resource. onClick validates the input, submits it and reports the outcome
 * with a toast.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.Locale;

/**
 * 意见反馈
 */
public class FeedbackActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {

	public static void start(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	private EditText contactEdit;
	private EditText contentEdit;
	private Button submitButton;
	private TextView serviceTel;
	private TextView wxWayView;


	@Override
	protected void initView() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setContextTitle("意见反馈");

		contactEdit = (EditText) findViewById(R.id.et_feedback_contact_info);

		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		serviceTel = (TextView) findViewById(R.id.tv_feedback_service);
		wxWayView = (TextView) findViewById(R.id.tv_feedback_wx_way);

		submitButton.setOnClickListener(this);
		// The locale is fixed so the label is formatted the same way whatever the device locale
		// is.
		serviceTel.setText(String.format(Locale.CHINESE, "客服电话：%s",getString(R.string.fxt_customer_tel)));
	}

	@Override
	public void onClick(final View view) {
		// The clicked button is made unclickable to block repeat submissions while a request is
		// pending. Every exit path below makes it clickable again.
		view.setClickable(false);
		String content = contentEdit.getText().toString();
		// Only the content is required; an empty contact field is still sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show("请输入反馈的内容");
			view.setClickable(true);
			return;
		}
		String contactInfo = contactEdit.getText().toString();
		Api.getHelp().saveFeedback(contactInfo, content)
				.then(new AbsMainAction() {
					@Override
					public void callOnMain(Object obj) {
						Result result = (Result) obj;
						// A failed result shows the server's error message. catchError covers
						// requests that produced no result at all.
						if (result.isSuccess()) {
							ToastUtil.show("感谢反馈");
						} else
							ToastUtil.show(result.getErrMsg());
						view.setClickable(true);
					}
				}).catchError(new AbsMainAction() {
			@Override
			public void callOnMain(Object obj) {
				ToastUtil.show("提交失败,请稍后重试");
				view.setClickable(true);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_opinion;
	}

}
