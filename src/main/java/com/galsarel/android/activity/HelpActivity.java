/*
 * Lists help topics and opens the detail screen for a tapped topic. onCreate asks HelpViewModel to
 * load the list, then observes the "help_list" channel on LiveDataBus. The observer checks the
 * ResultPage, passes a list of topics to showHelps and then unregisters itself. showHelps creates
 * the adapter and its click handler on first use, and after that only replaces the data.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.adapter.HelpAdapter;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.viewmodels.HelpViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.List;

/**
 * 使用帮助
 */
public class HelpActivity extends AppCompatActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, HelpActivity.class));
	}

	private RecyclerView recyclerView;

	private HelpAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setCustomDensity(this);
		setContentView(R.layout.activity_help);
		TitleBar titlebar = new TitleBar(this);
		titlebar.setContextTitle("使用帮助");
		recyclerView = (RecyclerView) findViewById(R.id.rlv_help);
		HelpViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getInstance()).create(HelpViewModel.class);
		viewModel.loadHelpList();
		// Observing with this activity as the owner ties the subscription to the activity's
		// lifecycle.
		LiveDataBus.get().with("help_list", ResultPage.class).observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				ResultPage helpPage = (ResultPage) o;
				handlePage(helpPage);
			}

			public void handlePage(@Nullable ResultPage helpPage) {
				// A null value is ignored and the observer stays registered for a later value.
				if (helpPage == null) return;
				if (helpPage.isSuccess()) {
					// Data that is not a List is treated as a failed load.
					if (helpPage.getData() instanceof List) {
						showHelps((List) helpPage.getData());
					} else {
						ToastUtil.show("获取数据失败");
					}
				} else ToastUtil.show(helpPage.getErrMsg());
				// Runs after both success and failure, so only the first non-null page is handled.
				LiveDataBus.get().with("help_list", ResultPage.class).removeObserver(this);
			}
		});
	}

	private void showHelps(final List<HelpBean> helps) {
		if (adapter == null) {
			adapter = new HelpAdapter(R.layout.item_help_content, helps);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// The position indexes into the list passed when the adapter was created, and
					// the id is handed on as a string.
					HelpBean bean = helps.get(position);
					HelpDetailActivity.start(HelpActivity.this, String.valueOf(bean.getHelp_id()));
				}
			});
		} else adapter.setNewData(helps);
	}
}
