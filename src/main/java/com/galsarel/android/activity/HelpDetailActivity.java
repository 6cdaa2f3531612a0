/*
 * Shows the title and content of one help topic whose id arrives in the intent under HELP_ID.
 * onCreate reads the id and calls getData, which shows a loading dialog, requests the topic,
 * stores it in help and calls post. refreshData copies the stored topic into the two text views.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

/**
 * 帮助详情
 */
public class HelpDetailActivity extends BaseActivity {

	public static final String HELP_ID = "help_id";

	public static void start(Context context, String helpId) {
		Intent intent = new Intent(context, HelpDetailActivity.class);
		intent.putExtra(HELP_ID, helpId);
		context.startActivity(intent);
	}

	private TextView titleView;
	private TextView contentView;

	private HelpBean help;

	private String helpId;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_help_detail);
		// getStringExtra returns null when the extra is missing; the value is passed on to the
		// request unchanged.
		helpId = getIntent().getStringExtra(HELP_ID);

		TitleBar titleBar = new TitleBar(this);

		titleBar.setContextTitle("使用帮助");
		titleView = (TextView) findViewById(R.id.help_details_title);
		contentView = (TextView) findViewById(R.id.help_details_content);
		getData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Reads help without a null check, so it relies on help having been set by a successful
		// response.
		titleView.setText(help.getTitle());
		contentView.setText(help.getContent());
	}

	public void getData() {
		showDialog();
		Api.getHelp().getHelpsInfo(helpId)
				.then(new AbsMainAction() {
					@Override
					public void callOnMain(Object obj) {
						@SuppressWarnings("unchecked")
						ResultPage<HelpBean> result = (ResultPage<HelpBean>) obj;
						if (result.isSuccess()) {
							help = result.getData();
							post();
						} else {
							ToastUtil.show(result.getErrMsg());
						}
						// The dialog is dismissed on success and on failure. The catchError branch
						// does nothing except dismiss it.
						dismissDialog();
					}
				}).catchError(new AbsMainAction() {
			@Override
			public void callOnMain(Object obj) {
				dismissDialog();
			}
		});
	}
}
