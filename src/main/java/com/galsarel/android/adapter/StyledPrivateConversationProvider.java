/*
 * Customizes private conversation rows in the chat list. After the base provider binds a row, this
 * class rewrites the title in dark text. For the customer-service and system titles, it switches
 * to a gold color and a transparent row background.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

/**
 * 个人系统消息样式
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class StyledPrivateConversationProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        TextView sub = (TextView) v.findViewById(R.id.rc_conversation_title);
        // String.valueOf turns a null title into the text "null".
        sub.setText(String.valueOf(data.getUIConversationTitle()));
        // The default color is set on every bind, so a recycled row loses the gold color it had as
        // a service row.
        sub.setTextColor(UiUtils.getColor(R.color.bg_222222));
        //如果是客服系统消息设置（客服系统）消息颜色
        if (UiUtils.getString(R.string.customer_service_title).equals(data.getUIConversationTitle())) {
            sub.setTextColor(Color.parseColor("#D6AA6B"));
            // The background is only changed for service rows; other rows keep what the base
            // binding set.
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        //如果是客服系统消息设置（系统消息）消息颜色
        if (UiUtils.getString(R.string.system_service_title).equals(data.getUIConversationTitle())) {
            sub.setTextColor(Color.parseColor("#D6AA6B"));
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
