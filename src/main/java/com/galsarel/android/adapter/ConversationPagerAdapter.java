/*
 * Pages one private-chat fragment per entity. The adapter keeps its own list of entities and lets
 * callers append, look up or remove entries by member id. For each page it builds a fragment from
 * the entity and attaches a conversation URI that targets that entity's member.
 */
package com.galsarel.android.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galsarel.android.MyApp;
import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.fragment.MustReturnFragment;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter owns this list; the constructor and addEntities only add elements from the
     * caller's list, so later changes to that caller list do not reach the pager.
     */
    private List<MustReturnEntity> entities = new ArrayList<>();

    public ConversationPagerAdapter(FragmentManager fm, List<MustReturnEntity> list) {
        super(fm);
        if (list != null)
            entities.addAll(list);
    }

    public void addEntities(List<MustReturnEntity> list) {
        if (list != null) {
            entities.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first entity whose member id equals the argument, or null when none match.
     */
    public MustReturnEntity findByMemberId(String memberId) {
        for (MustReturnEntity item : entities) {
            if (item.getMember_id().equals(memberId)) {
                return item;
            }
        }
        return null;
    }

    public void removeByMemberId(String memberId) {
        // Walks backward so that removing an entry does not shift the indices still to be visited;
        // every matching entry is removed.
        for (int i = entities.size() - 1; i >= 0; i--) {
            MustReturnEntity entity = entities.get(i);
            if (entity.getMember_id().equals(memberId)) {
                entities.remove(entity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        MustReturnFragment fragment = MustReturnFragment.newInstance(entities.get(i));
        Uri uri = Uri.parse("rong://" + MyApp.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", entities.get(i).getMember_id()).build();
        fragment.setUri(uri);
        return fragment;
    }

    @Override
    public int getCount() {
        return entities.size();
    }
}
