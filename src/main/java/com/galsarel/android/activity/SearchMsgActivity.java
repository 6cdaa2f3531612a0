/*
 * Searches the user's private and group chat history for a typed keyword through the RongIM client
 * and lists at most three matching conversations. Tapping submit disables the button and runs
 * searchConversations; the callback re-enables the button on both success and error. Results are
 * converted by ConversationSearchUtils into SealSearchConversationResult items held by an adapter
 * that is created on first use. Each row shows a name and avatar taken from the login info or the
 * RongIM user cache. It also shows either the highlighted latest message, when there is one match,
 * or a count of matches.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.bean.SealSearchConversationResult;
import com.galsarel.android.utils.ConversationSearchUtils;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.KeywordHighlighter;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.NestedListView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

/**
 *
 * 1、搜索聊天记录
 */
public class SearchMsgActivity extends AppCompatActivity implements View.OnClickListener{
    private NestedListView resultList;
    private AppCompatEditText searchInput;
    private TextView submitButton;
    private ImageView backButton;
    /**
     * getView reads this to highlight single matches, so it is set before the search starts and
     * keeps the latest submitted text.
     */
    private String keyword;
    private SearchResultAdapter resultAdapter;
    private KeywordHighlighter highlighter = KeywordHighlighter.getInstance();
    /**
     * Static, so the options are built on the first submit and shared by all later instances.
     * getView passes them to the image loader for every row.
     */
    private static DisplayImageOptions displayOptions;
    /**
     * Starts the message search screen with a plain intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,SearchMsgActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_msg);
        resultList = (NestedListView)findViewById(R.id.lv_search_msg);
        searchInput = (AppCompatEditText)findViewById(R.id.et_search_msg);
        submitButton = (TextView)findViewById(R.id.tv_search_msg_submit);
        backButton = (ImageView)findViewById(R.id.iv_search_msg_back);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==submitButton){
            // The button stays unclickable until one of the callbacks runs, so a second search
            // cannot start before the first one answers.
            submitButton.setClickable(false);
            if(displayOptions==null){
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.mipmap.ic_default_avatar)
                        .showImageOnFail(R.mipmap.ic_default_avatar)
                        .showImageOnLoading(R.mipmap.ic_default_avatar)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }
            keyword = searchInput.getText().toString();
            // Only private and group conversations are searched, and only messages of the three
            // listed object names are matched.
            RongIMClient.getInstance().
                    searchConversations(keyword,
                            new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP},
                            new String[]{"RC:TxtMsg","RC:ImgTextMsg","RC:FileMsg"},
                            new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                @Override
                                public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                    handleSearchResults(searchConversationResults);
                                }

                                public void handleSearchResults(List<SearchConversationResult> searchConversationResults) {
                                    Logger.logError("搜索到记录---"+searchConversationResults.size());
                                    // Logs the match count and text only for conversations whose
                                    // latest message is a TextMessage; other conversations are
                                    // still listed below.
                                    for(SearchConversationResult result:searchConversationResults){
                                        if(result.getConversation().getLatestMessage() instanceof TextMessage){
                                            TextMessage message= (TextMessage) result.getConversation().getLatestMessage();
                                            Logger.logError(result.getMatchCount()+","+message.getContent());
                                        }
                                    }
                                    submitButton.setClickable(true);
                                    // The adapter is created and attached on the first result.
                                    // Later searches replace its data and refresh the list.
                                    if(resultAdapter==null){
                                        resultAdapter = new SearchResultAdapter(searchConversationResults);
                                        resultList.setAdapter(resultAdapter);
                                    }else {
                                        resultAdapter.setResults(searchConversationResults);
                                    }

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Logger.logError("搜索记录发生错误---"+e.getMessage());
                                    submitButton.setClickable(true);
                                }
                            });
        }else if(v==backButton){
            finish();
        }
        // Runs after every click handled here, whether submit, back or another view.
        UiUtils.hideKeyboard(this);
    }

    private class SearchResultAdapter extends BaseAdapter{
        private List<SealSearchConversationResult> results;
        /**
         * Incoming results are converted into the items this adapter binds and updates.
         */
        private SearchResultAdapter(List<SearchConversationResult> values){
            results = ConversationSearchUtils.toSealResults(values);
        }

        private void setResults(List<SearchConversationResult> values){
            results = ConversationSearchUtils.toSealResults(values);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Caps the row count at three. For example, 5 results give 3 rows, 2 results give 2,
            // and a null list gives 0.
            return results!=null?(results.size()<=3?results.size():3):0;
        }

        @Override
        public Object getItem(int position) {
            // A null list or an index past the end yields null instead of throwing.
            if(results==null){
                return null;
            }
            if(position>=results.size()){
                return null;
            }
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself is the id, so ids are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder = null;
            SealSearchConversationResult item = (SealSearchConversationResult)getItem(position);
            Conversation conversation = item.getConversation();
            int matchCount = item.getMatchCount();
            // A new row is inflated only when there is no recycled view; otherwise the cached
            // holder is taken from the tag.
            if(convertView==null){
                viewHolder = new ItemViewHolder();
                convertView = View.inflate(parent.getContext(),R.layout.item_search_msg,null);
                viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.item_iv_record_image);
                viewHolder.detailLayout = (LinearLayout)convertView.findViewById(R.id.item_ll_chatting_records_detail);
                viewHolder.chatNameView = (TextView)convertView.findViewById(R.id.item_tv_chat_name);
                viewHolder.contentView = (TextView)convertView.findViewById(R.id.item_tv_chatting_records_detail);
                viewHolder.dateView = (TextView)convertView.findViewById(R.id.item_tv_chatting_records_date);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            // Private conversations fill in the name and avatar and also store the title and id on
            // the item. Other rows show the target id and the default avatar.
            if(conversation.getConversationType() == Conversation.ConversationType.PRIVATE){
                // The login member id decides whether the private conversation is with the
                // logged-in user.
                LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
                String memberId = loginInfo.getMember_id();
                String nickName = loginInfo.getNickname();
                String icon = loginInfo.getIcon();
                if(conversation.getTargetId().equals(memberId)){
                    item.setId(memberId);
                    // The icon string from the login info is wrapped in a UserInfo and read back
                    // as a portrait URI string.
                    UserInfo userInfo=new UserInfo(memberId,nickName,Uri.parse(icon));
                    item.setPortraitUri(userInfo.getPortraitUri().toString());
                    ImageLoader.getInstance().displayImage(item.getPortraitUri(),viewHolder.avatarView,displayOptions);
                    if(!TextUtils.isEmpty(nickName)){
                        item.setTitle( nickName);
                        viewHolder.chatNameView.setText(nickName);
                    }else {
                        item.setTitle(memberId);
                        viewHolder.chatNameView.setText(memberId);
                    }
                }else {//别人
                    // Other users come from the RongIM user-info cache. When the user or the
                    // portrait is missing, an empty string is stored and passed to the image
                    // loader.
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                    item.setPortraitUri(info==null||info.getPortraitUri()==null?"":info.getPortraitUri().toString());
                    ImageLoader.getInstance().displayImage(item.getPortraitUri(),viewHolder.avatarView,displayOptions);
                    item.setId(conversation.getTargetId());
                    // A cached user's name is used when it is not empty, otherwise the user id.
                    // Without cached info, the target id serves as both id and title.
                    if(info!=null){
                        if(!TextUtils.isEmpty(info.getName())){
                            item.setTitle(info.getName());
                            viewHolder.chatNameView.setText(info.getName());
                        }else {
                            item.setTitle(info.getUserId());
                            viewHolder.chatNameView.setText(info.getUserId());
                        }
                    }else {
                        item.setId(conversation.getTargetId());
                        item.setTitle(conversation.getTargetId());
                        viewHolder.chatNameView.setText(conversation.getTargetId());
                    }
                }
            }else {
                // Non-private rows show the target id and pass an empty URI to the loader. Their
                // item's id, title and portrait are not set.
                viewHolder.chatNameView.setText(conversation.getTargetId());
                ImageLoader.getInstance().displayImage("",viewHolder.avatarView,displayOptions);
            }
            // One match shows the latest message with the keyword highlighted. Any other count
            // shows the formatted count text; for example, 4 matches format the number 4 into it.
            if(matchCount==1){
                viewHolder.contentView.setText(highlighter.highlight(keyword,item.getConversation().getLatestMessage()));
            }else {
                viewHolder.contentView.setText(String.format(Locale.CHINA,"%d条相关记录",matchCount));
            }
            return convertView;
        }
    }
    /**
     * Holds the views found once for each inflated row so recycled rows skip findViewById.
     */
    class ItemViewHolder{
        ImageView avatarView;
        LinearLayout detailLayout;
        TextView chatNameView;
        TextView contentView;
        TextView dateView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the click listeners that onCreate set on the two buttons.
        submitButton.setOnClickListener(null);
        backButton.setOnClickListener(null);
    }
}
