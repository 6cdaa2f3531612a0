// Stand-in for the RongCloud IM SDK, written for this app: binds a conversation list row's title,
// latest message and background (pinned rows are grey). Subclasses registered with
// RongIM.registerConversationTemplate bind the rows of the type their tag names.
package io.rong.imkit.widget.provider;

import android.graphics.Color;
import android.view.View;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider {

    public void bindView(View v, int position, UIConversation data) {
        ConversationListAdapter.ViewHolder holder = (ConversationListAdapter.ViewHolder) v.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        v.setBackgroundColor(data.isTop() ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
    }
}
