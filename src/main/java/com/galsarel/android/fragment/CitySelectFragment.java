/*
 * Shows a two-pane picker: a vertical list of parent areas beside a three-column grid of the
 * chosen parent's child areas. The area list arrives on the sticky bus channel KEY_DATA_LIST. On
 * arrival, the fragment picks the first parent flagged selected, records that parent's selected
 * child and fills both panes. Clicking a parent swaps the grid's data. Clicking a child clears the
 * earlier choice, records the new pair in selectedChildMap and posts a CitySelectResult on
 * KEY_DATA_RESULT. Every handler changes the selected flags on the shared entities directly, and
 * the adapters draw from those flags.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.CitySelectChildAdapter;
import com.galsarel.android.adapter.CitySelectParentAdapter;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.bean.CitySelectResult;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ListDividerDecoration;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import java.util.HashMap;

public class CitySelectFragment extends Fragment{

    /**
     * Bus channel that delivers the parent areas, each carrying its own child areas.
     */
    public static final String KEY_DATA_LIST = "data_list";
    /**
     * Bus channel on which the chosen child's id and combined name are published.
     */
    public static final String KEY_DATA_RESULT = "data_result";
    public static CitySelectFragment newInstance() {
        return new CitySelectFragment();
    }

    private RecyclerView parentRv;
    private RecyclerView childRv;

    private CitySelectParentAdapter parentAdapter;
    private CitySelectChildAdapter childAdapter;
    private List<WorkPlaceAreaEntity> cities;
    /**
     * Parent whose highlight was last applied; it is -1 until data arrives, and a parent click
     * uses it to re-check the previous parent.
     */
    private int lastParentPosition = -1;
    /**
     * Parent whose children the grid shows now; the single child click listener reads it.
     */
    private int parentPosition;
    /**
     * Initially selected parent, also used to scroll the parent list on setup.
     */
    private int selectedParent;

    /**
     * Maps a parent index to the index of its selected child; after any child click it holds
     * exactly that one pair.
     */
    private HashMap<Integer, Integer> selectedChildMap;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.city_select_fragment, container, false);
        parentRv = rootView.findViewById(R.id.rlv_city_select_parent);
        childRv = rootView.findViewById(R.id.rlv_city_select_child);
        parentRv.setLayoutManager(new LinearLayoutManager(parentRv.getContext()));
        parentRv.addItemDecoration(new ListDividerDecoration(parentRv.getContext(), LinearLayoutManager.VERTICAL,R.drawable.shape_layout_divider));
        childRv.setLayoutManager(new GridLayoutManager(childRv.getContext(), 3));
        // Forces a new child adapter for this new view, because setupChildList builds and attaches
        // one only when this is null.
        childAdapter = null;
        selectedChildMap = new HashMap<>(1);
        // A sticky observer receives a list posted before this view existed, and the view
        // lifecycle owner stops delivery once the view is destroyed.
        LiveDataBus.get().with(KEY_DATA_LIST, List.class).observeSticky(getViewLifecycleOwner(), new Observer<List>() {
            @Override
            public void onChanged(@Nullable List list) {
                if(list == null) return;
                cities = list;
                final int size = cities.size();
                selectedParent = 0;
                // Takes the first parent flagged selected; if none is flagged, selectedParent
                // stays 0. With flags on parents 2 and 5, only parent 2 is taken and its first
                // selected child is stored, e.g. {2: 4}.
                for (int i=0; i<size; i++) {
                    WorkPlaceAreaEntity parentItem = cities.get(i);
                    if(parentItem.isSelected() && selectedParent == 0) {
                        selectedParent = i;
                        List<WorkPlaceAreaEntity> childList = parentItem.getChild();
                        final int childSize = childList.size();
                        for (int j=0; j<childSize; j++) {
                            WorkPlaceAreaEntity childItem = childList.get(j);
                            if (childItem.isSelected()) {
                                selectedChildMap.put(i,j);
                                break;
                            }
                        }
                        break;
                    }
                }
                // Makes sure the shown parent is flagged even when none was; the list must be
                // non-empty, since index 0 is read in that case.
                cities.get(selectedParent).setSelected(true);
                Logger.logError("收到数据");
                lastParentPosition = selectedParent;
                setupParentList(cities);
                setupChildList(selectedParent);
            }
        });

        return rootView;
    }

    private void setupParentList(List<WorkPlaceAreaEntity> cities) {
        parentAdapter = new CitySelectParentAdapter(R.layout.item_city_select_parent, cities);
        parentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkPlaceAreaEntity entity = (WorkPlaceAreaEntity)adapter.getItem(position);
                if (entity != null) {
                    entity.setSelected(true);
                    adapter.notifyItemChanged(position);
                    setupChildList(position);
                    // The previously viewed parent stays highlighted only while one of its
                    // children is selected, so a highlight marks either the parent in view or the
                    // one holding the chosen city.
                    if(lastParentPosition != position) {
                        WorkPlaceAreaEntity lastEntity = (WorkPlaceAreaEntity) adapter.getItem(lastParentPosition);
                        if (lastEntity != null) {

                            boolean selected = false;
                            List<WorkPlaceAreaEntity> lastChild = lastEntity.getChild();
                            for(WorkPlaceAreaEntity ent : lastChild) {
                                if (ent.isSelected()) {
                                    selected = true;
                                    break;
                                }
                            }
                            lastEntity.setSelected(selected);
                            adapter.notifyItemChanged(lastParentPosition);

                        }
                        lastParentPosition = position;
                    }
                }
            }
        });
        parentRv.setAdapter(parentAdapter);
        parentRv.scrollToPosition(selectedParent);
    }

    private void setupChildList(int position) {
        // Kept in a field so the child listener, which is created once, always acts on the parent
        // currently displayed.
        parentPosition = position;
        // Only the first call creates the adapter and its listener; later calls just swap in the
        // new parent's children.
        if (childAdapter == null) {
            childAdapter = new CitySelectChildAdapter(cities.get(parentPosition).getChild());
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Siblings are cleared first, so at most one child of the shown parent stays
                    // selected.
                    List<WorkPlaceAreaEntity> entities = adapter.getData();
                    for (WorkPlaceAreaEntity entity : entities) {
                        entity.setSelected(false);
                    }

                    WorkPlaceAreaEntity cityItem = entities.get(position);
                    if (cityItem != null) {
                        cityItem.setSelected(true);
                        // Must run before the map is reset, because it reads the earlier pair to
                        // unflag the old child and parent.
                        clearPreviousSelection(parentPosition);
                        selectedChildMap.clear();
                        selectedChildMap.put(parentPosition, position);
                        childAdapter.setNewData(entities);
                        // Names are joined without a separator, so "A" and "B" give "AB".
                        String selectedCity = String.format(Locale.CHINESE,"%s%s",
                                            cities.get(parentPosition).getArea_name(),
                                            cityItem.getArea_name());
                        CitySelectResult result = CitySelectResult.newInstance(cityItem.getId(), selectedCity);
                        LiveDataBus.get().with(KEY_DATA_RESULT).setValue(result);
                    }


                }
            });
            childRv.setAdapter(childAdapter);

        }  else {
            childAdapter.setNewData(cities.get(parentPosition).getChild());
        }


    }

    private void clearPreviousSelection(int parentPosition) {
        // With {2: 4} and a new pick under parent 5, child 4 and parent 2 are unflagged and row 2
        // is redrawn. A key equal to the current parent ends the loop, since the caller already
        // cleared its siblings.
        Set<Integer> set = selectedChildMap.keySet();
        for (Integer key : set) {
            if (key == parentPosition){
                break;
            } else {
                WorkPlaceAreaEntity parent = cities.get(key);
                Integer c = selectedChildMap.get(key);
                WorkPlaceAreaEntity child = parent.getChild().get(c);
                if (child.isSelected()) {
                    child.setSelected(false);
                    parent.setSelected(false);
                    parentAdapter.notifyItemChanged(key);
                }
            }

        }
    }
}
