/*
 * Chat screen that places the library conversation view under a title bar showing the member name
 * from a MustReturnEntity. newInstance stores the entity in the arguments, onCreate reads it back,
 * and onCreateView nests the parent's view inside the inflated title layout.
 */
package com.galsarel.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.utils.Logger;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话界面，顶部显示成员名称
 */

public class MustReturnFragment extends ConversationFragment {
	private final static String ARGUMENTS_KEY="arguments";
	private MustReturnEntity mustReturnEntity;

	/**
	 * Passing the entity through the arguments bundle lets it be read again when the fragment is
	 * re-created.
	 */
	public static MustReturnFragment newInstance(MustReturnEntity mustReturnEntity) {
		MustReturnFragment fragment = new MustReturnFragment();
		Bundle argument = new Bundle();
		argument.putParcelable(ARGUMENTS_KEY, mustReturnEntity);
		fragment.setArguments(argument);
		return fragment;
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mustReturnEntity = getArguments().getParcelable(ARGUMENTS_KEY);
			Logger.logError("收到参数---" + mustReturnEntity.toString());
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		LinearLayout rlTitle = (LinearLayout) inflater.inflate(R.layout.fragment_must_return,container,false);

		// Without an entity, the title text keeps whatever the layout defines.
		if (mustReturnEntity != null) {
			TextView textView = findViewById(rlTitle, R.id.tv_must_return_title);
			textView.setText(mustReturnEntity.getMember_name());
		}

		// The conversation view becomes the last child of the title layout, and that layout is
		// what this fragment returns.
		rlTitle.addView(view);
		return rlTitle;
	}
}
