/*
 * Resolves data binding for this module's six layouts. A static table turns an R.layout id into a
 * local constant, and getDataBinder checks the root view's tag before it builds the matching
 * binding class. getLayoutId goes the other way, from tag string to R.layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies lists the mappers
 * of seven other modules, which the data binding library consults alongside this one. All lookup
 * tables are filled in static initializers, so they are ready before any method reads them.
 */
package com.cydezo.module.awesome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.databinding.ModuleAwesomeActivityRecyclerBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeIncludeDialogIpopoverBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionFansBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionGuardBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderShowingRankContributionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data binding layouts of this module to their bindings and
 * collects the mappers of its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Stores the first integer ID assigned for Layout resource binding.
     */
    private static final int LAYOUT_ACTIVITYRECYCLER = 1;

    private static final int LAYOUT_INCLUDEDIALOGIPOPOVER = 2;

    private static final int LAYOUT_ITEMHEADERCONTRIBUTION = 3;

    private static final int LAYOUT_ITEMHEADERCONTRIBUTIONFANS = 4;

    private static final int LAYOUT_ITEMHEADERCONTRIBUTIONGUARD = 5;

    private static final int LAYOUT_ITEMHEADERSHOWINGRANKCONTRIBUTION = 6;

    /**
     * Keyed by R.layout id. SparseIntArray.get returns 0 for a missing key, so the local constants
     * start at 1 and 0 means the layout is not this module's.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Each layout here also needs an entry in LayoutTags and a case in getDataBinder. A layout
        // listed only in LayoutTags is found by tag but then bound to null.
        layoutIds.put(R.layout.module_awesome_activity_recycler, LAYOUT_ACTIVITYRECYCLER);
        layoutIds.put(R.layout.module_awesome_include_dialog_ipopover, LAYOUT_INCLUDEDIALOGIPOPOVER);
        layoutIds.put(R.layout.module_awesome_item_header_contribution, LAYOUT_ITEMHEADERCONTRIBUTION);
        layoutIds.put(R.layout.module_awesome_item_header_contribution_fans, LAYOUT_ITEMHEADERCONTRIBUTIONFANS);
        layoutIds.put(R.layout.module_awesome_item_header_contribution_guard, LAYOUT_ITEMHEADERCONTRIBUTIONGUARD);
        layoutIds.put(R.layout.module_awesome_item_header_showing_rank_contribution, LAYOUT_ITEMHEADERSHOWINGRANKCONTRIBUTION);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the seven mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.live.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
        result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ids 0 to 9 are present; any other id, such as 10, gives null.
        return BrIdNames.namesById.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A result of 0 means the layout belongs to another module, so the method skips straight
        // to returning null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every layout here is matched by its tag, so an untagged root view is rejected before
            // the switch.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYRECYCLER: {
                    // Only the exact tag is accepted. For example, the id for
                    // module_awesome_activity_recycler maps to 1, and a root tagged
                    // "layout/module_awesome_activity_recycler_0" yields
                    // ModuleAwesomeActivityRecyclerBindingImpl. Any other tag throws instead of
                    // falling through to null.
                    if ("layout/module_awesome_activity_recycler_0".equals(tag)) {
                        return new ModuleAwesomeActivityRecyclerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_activity_recycler is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDEDIALOGIPOPOVER: {
                    if ("layout/module_awesome_include_dialog_ipopover_0".equals(tag)) {
                        return new ModuleAwesomeIncludeDialogIpopoverBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_include_dialog_ipopover is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHEADERCONTRIBUTION: {
                    if ("layout/module_awesome_item_header_contribution_0".equals(tag)) {
                        return new ModuleAwesomeItemHeaderContributionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHEADERCONTRIBUTIONFANS: {
                    if ("layout/module_awesome_item_header_contribution_fans_0".equals(tag)) {
                        return new ModuleAwesomeItemHeaderContributionFansBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_fans is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHEADERCONTRIBUTIONGUARD: {
                    if ("layout/module_awesome_item_header_contribution_guard_0".equals(tag)) {
                        return new ModuleAwesomeItemHeaderContributionGuardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_guard is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHEADERSHOWINGRANKCONTRIBUTION: {
                    if ("layout/module_awesome_item_header_showing_rank_contribution_0".equals(tag)) {
                        return new ModuleAwesomeItemHeaderShowingRankContributionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_showing_rank_contribution is invalid. Received: " + tag);
                }
            }
        }
        // Returning null here, rather than throwing, leaves the layout to another mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.idsByTag.get(tag);
        // Unknown tags give 0, which also guards the unboxing of a missing value.
        return tmpVal != null ? tmpVal : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // This switch has no cases. A known layout id with a tagged first view therefore
            // returns null, while an untagged first view throws.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Id 0 is "_all"; ids 1 to 9 name the binding variables used by this module's layouts.
     */
    private static class BrIdNames {
        static final SparseArray<String> namesById = new SparseArray<String>(11);
        static {
            namesById.put(0, "_all");
            namesById.put(1, "self");
            namesById.put(2, "image");
            namesById.put(3, "cash");
            namesById.put(4, "user1");
            namesById.put(5, "isAnchor");
            namesById.put(6, "user2");
            namesById.put(7, "isShowing");
            namesById.put(8, "starlight");
            namesById.put(9, "user3");
        }
    }

    /**
     * Inverse of the tag checks in getDataBinder: each tag ends in "_0" and maps back to its
     * R.layout id, which getLayoutId returns.
     */
    private static class LayoutTags {
        static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(6);
        static {
            idsByTag.put("layout/module_awesome_activity_recycler_0", R.layout.module_awesome_activity_recycler);
            idsByTag.put("layout/module_awesome_include_dialog_ipopover_0", R.layout.module_awesome_include_dialog_ipopover);
            idsByTag.put("layout/module_awesome_item_header_contribution_0", R.layout.module_awesome_item_header_contribution);
            idsByTag.put("layout/module_awesome_item_header_contribution_fans_0", R.layout.module_awesome_item_header_contribution_fans);
            idsByTag.put("layout/module_awesome_item_header_contribution_guard_0", R.layout.module_awesome_item_header_contribution_guard);
            idsByTag.put("layout/module_awesome_item_header_showing_rank_contribution_0", R.layout.module_awesome_item_header_showing_rank_contribution);
        }
    }
}
