/*
 * Runs the all-categories screen: a vertical category list with a tab strip that follows it, plus
 * an edit mode where the user builds a personal set of at most four categories in a grid above the
 * list. initData builds the presenter with this view, and the presenter calls back into
 * showCategoryList, showEditableCategories, showAllCategory and the state methods. The edit button
 * enters edit mode and slides the editor in. onBackPressed leaves edit mode by reversing those
 * steps, and only finishes the activity when not editing. Fields such as isEditing, the two cached
 * scroll offsets and fromItemClick carry state between the click handlers, the animations and the
 * lifecycle analytics.
 */
package com.cydezo.module.homepage.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.floatwindow.FloatWindowController;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.ItemTouchHelper;
import com.cydezo.lib.widget.recyclerview.animator.ScaleInAnimator;
import com.cydezo.lib.widget.tab.FreeTabLayout;
import com.cydezo.lib.widget.tab.OnTabSelectedListener;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.MVPActivity;
import tv.fennevel.arch.ToolbarHelper;

/**
 * The presenter used throughout is reached through the inherited field, and this class never
 * assigns it itself.
 */
public class CategoryActivity extends MVPActivity<CategoryContract.CategoryPresenterContract>
        implements CategoryContract.CategoryViewContract {

    private Toolbar toolbar;
    private TextView titleText;
    private AppBarLayout appBar;
    private Button doneButton;
    private CoordinatorLayout contentLayout;
    private LinearLayout headLayout;
    private LinearLayout myListLayout;
    private Button editButton;
    private FreeTabLayout anchorTabLayout;
    private RecyclerView categoryList;
    private RecyclerView editList;
    private AppBarLayout editAppBar;
    private LinearLayout editorLayout;
    private TextView editTitleText;
    private TextView tipText;
    private FrameLayout headContentLayout;

    private MultiStateView stateView;

    /**
     * Package-private so EditItemClickListener can read both adapters directly.
     */
    AllCategoryListAdapter categoryListAdapter;
    AllCategoryEditAdapter categoryEditAdapter;
    private BlankItemDecoration blankDecoration;
    /**
     * Only "game" and "index" pick analytics events, so any other value or null sends none of the
     * tab-specific events.
     */
    String parentTab;
    // 已上报曝光的分类记录
    private HashSet<String> selectedKeys = new HashSet<>();
    private boolean isEditing;
    private boolean isHome;
    // 是否已经从itemClick启动
    private boolean fromItemClick = false;
    /**
     * Set true on entering edit mode and cleared by the done button, so onBackPressed does not
     * send the my-category leave event a second time after done already sent it.
     */
    private boolean showDoneButton = true;
    /**
     * Blank-offset index for the normal layout, computed once in scrollToFitCategories; 0 means
     * nothing was computed.
     */
    private int headScrollOffset;
    /**
     * Blank-offset index for the edit layout, computed once in restoreScrollOffset and then
     * reused.
     */
    private int editScrollOffset;

    @Override
    protected void initData() {
        // The extras are read before the presenter is built, because isHome is passed to it and
        // also picks the editor animation lengths.
        isHome = getIntent().getBooleanExtra("extra_isHome", false);
        parentTab = getIntent().getStringExtra("extra_parent_tab");
        CategoryViewModel viewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        // The presenter is not kept in a local; the constructor receives this view.
        new CategoryPresenter(this, viewModel, isHome);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_activity_category;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.title);
        appBar = findViewById(R.id.appBar);
        doneButton = findViewById(R.id.btn_done);
        contentLayout = findViewById(R.id.layout_content);
        // The 56dp bottom padding keeps content clear of a floating window that is already showing
        // at start; onEvent keeps it in step afterwards.
        if (FloatWindowController.getInstance().isWindowShowing()) {
            contentLayout.setPadding(0, 0, 0, DensityUtil.dp2px(56));
        }
        headLayout = findViewById(R.id.layout_head);
        myListLayout = findViewById(R.id.layout_my_list);
        editButton = findViewById(R.id.btn_edit);
        anchorTabLayout = findViewById(R.id.tab_anchor);
        categoryList = findViewById(R.id.list);
        editList = findViewById(R.id.list_edit);
        editAppBar = findViewById(R.id.appBarLayout);
        editorLayout = findViewById(R.id.layout_editor);
        editTitleText = findViewById(R.id.txt_edit_title);
        tipText = findViewById(R.id.txt_tip);
        headContentLayout = findViewById(R.id.layout_head_content);
        setupListeners();
    }

    private void setupListeners() {
        ToolbarHelper.setup(this, toolbar, "全部分类",
                ContextCompat.getDrawable(this, R.drawable.biz_core_ic_back_dark));
        // Loading and reload states wrap the content layout, and reload asks the presenter
        // onEditModeChanged(true, false).
        stateView = MultiStateView.wrap(contentLayout);
        stateView.setOnClickReloadListener(() -> presenter.onEditModeChanged(true, false));
        // 编辑模式下appbar吸附高度变化
        editAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            // setElevation needs API 21, so older devices skip the shadow switching.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int topOffset = layout.getHeight();
                // range is the tab height minus the app bar height, which is negative when the bar
                // is taller. For example, a 300px bar with a 48px tab gives -252, and an offset of
                // -252 means the bar has collapsed down to the tab strip, so the shadow moves from
                // the top bar to this one.
                int range = anchorTabLayout.getHeight() - topOffset;
                if (range == verticalOffset) {
                    layout.setElevation(DensityUtil.dp2px(1));
                    appBar.setElevation(0);
                } else {
                    layout.setElevation(0);
                    appBar.setElevation(DensityUtil.dp2px(1));
                }
            }
        });
        setupCategoryList();
        setupEditList();
        editButton.setOnClickListener(v -> {
            // Edit mode needs the list adapter, so taps before the first showCategoryList are
            // ignored.
            if (categoryListAdapter == null) {
                return;
            }
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventById(2520);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventById(2154);
            }
            setTitle("定制个人分类");
            isEditing = true;
            showDoneButton = true;
            // Every list item switches to editable, and the presenter's onDismiss runs before the
            // editor opens.
            categoryListAdapter.setAllEditable(true);
            presenter.onDismiss();
            ((AppBarLayout.LayoutParams) editAppBar.getChildAt(0).getLayoutParams())
                    .setScrollFlags(0);
            showEditor();
            // Entering edit mode counts as leaving the all-categories page and viewing the
            // my-categories page.
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2519, CategoryActivity::leavePageEvent);
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2523, CategoryActivity::viewMyCategoryPageEvent);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2153, CategoryActivity::leavePageEvent);
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2157, CategoryActivity::viewMyCategoryPageEvent);
            }
            // The floating window is hidden while editing, and the done button shows it again
            // under the same two checks.
            if (FloatWindowHelper.isEnabled() && FloatWindowHelper.isPermissionGranted()) {
                FloatWindowController.getInstance().hideWindow();
            }

        });
        doneButton.setOnClickListener(v -> {
            // Cleared before the leave event is sent here, so the edit-mode branch of
            // onBackPressed does not repeat it.
            showDoneButton = false;
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2523, CategoryActivity::leavePageEvent);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2157, CategoryActivity::leavePageEvent);
            }
            // The done button does not leave edit mode itself; it hands off to presenter.release.
            presenter.release();
            if (FloatWindowHelper.isEnabled() && FloatWindowHelper.isPermissionGranted()) {
                FloatWindowController.getInstance().showWindow();
            }
        });
    }

    private void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Tabs are rebuilt from scratch in list order, so tab index i and adapter position i refer to
     * the same category, which both scroll-sync listeners rely on.
     */
    private void updateTabs(List<String> categoryNames) {
        anchorTabLayout.removeAllTabs();
        for (String categoryName : categoryNames) {
            anchorTabLayout.addTab(anchorTabLayout.newTab().setText(categoryName));
        }
    }

    @Override
    public void showCategoryList(List<CateListBean> list) {
        // A null list changes nothing, not even the tabs.
        if (list != null) {
            List<String> categoryNames = presenter.extractCategoryNames(list);
            updateTabs(categoryNames);

            // The first load creates the adapter, installs the listeners and fades in the edit
            // button; later loads only swap the data and refresh.
            if (categoryListAdapter == null) {
                // The callback returns true only on the rejected-add path, and false after every
                // add, remove or navigation.
                categoryListAdapter = new AllCategoryListAdapter(list, itemModel -> {
                    if (isEditing) {
                        if ("index".equals(parentTab)) {
                            AnalyticsManager.getInstance().trackEventByIdWithCallback(2159, model -> {
                                model.evtname = itemModel.cateName;
                                return model;
                            });
                        } else if ("game".equals(parentTab)) {
                            AnalyticsManager.getInstance().trackEventByIdWithCallback(2525, model -> {
                                model.evtname = itemModel.cateName;
                                return model;
                            });
                        }
                        // 有则删除，无则添加
                        // 第五个分类无法添加
                        if (categoryEditAdapter.getSelectedCount() > 3 && itemModel.status == 1) {
                            itemModel.status = 2;
                            ToastUtil.show("最多只能添加4个分类");
                            return true;
                        }
                        // Status 1 goes to removeCategoryItem and any other status goes to
                        // addCategoryItem, both acting on the edit adapter.
                        if (itemModel.status == 1) {
                            presenter.removeCategoryItem(categoryEditAdapter, itemModel);
                        } else {
                            presenter.addCategoryItem(categoryEditAdapter, itemModel);
                        }
                        // Shows the selected count out of four, for example "(3/4)" after a third
                        // add.
                        editTitleText.setText("已添加的分类（"
                                + categoryEditAdapter.getSelectedCount() + "/4）");
                        // The tip shows only when two or more categories are selected.
                        tipText.setVisibility(1 < categoryEditAdapter.getSelectedCount() ? View.VISIBLE : View.GONE);
                    } else {
                        // Outside edit mode a tap navigates, so the flag is set first to keep the
                        // resulting onPause from logging a page leave.
                        fromItemClick = true;
                        presenter.onCategoryClick(itemModel);
                    }
                    return false;
                });
                categoryListAdapter.setCategoryListener(itemModel -> {
                    // The key check makes the exposure event fire once per category, however often
                    // its item is reported.
                    if (!selectedKeys.contains("all_category_" + itemModel.cateId)) {
                        selectedKeys.add("all_category_" + itemModel.cateId);
                        if ("index".equals(parentTab)) {
                            AnalyticsManager.getInstance().trackEventByIdWithCallback(2156, model -> {
                                model.evtname = itemModel.cateName;
                                return model;
                            });
                        } else if ("game".equals(parentTab)) {
                            AnalyticsManager.getInstance().trackEventByIdWithCallback(2522, model -> {
                                model.evtname = itemModel.cateName;
                                return model;
                            });
                        }
                    }
                });
                categoryList.setAdapter(categoryListAdapter);
                editButton.setVisibility(View.VISIBLE);
                // The edit button starts fully transparent and fades to opaque.
                editButton.setAlpha(0);
                editButton.animate().alpha(1).start();
                // Computes the initial blank offset only when the adapter is first created.
                scrollToFitCategories(categoryListAdapter);
            } else {
                categoryListAdapter.setData(list);
                categoryListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void selectTab(int position) {
        // Only the edit title text changes here, with position shown as the count; no tab is
        // selected.
        editTitleText.setText("已添加的分类（" + position + "/4）");
    }

    @Override
    public void showContent() {
        stateView.setShowLoading(false);
        stateView.showContent();
    }

    @Override
    public void showReload(boolean show) {
        stateView.setShowReload(show);
    }

    @Override
    public void showLoading(boolean show) {
        stateView.setShowLoading(show);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // This toggles the same tip view that the selection count also toggles.
        tipText.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFinished() {
        // Routed through onBackPressed, so in edit mode this only closes the editor, and otherwise
        // it finishes the activity.
        onBackPressed();
    }

    @Override
    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    /**
     * Posts so that heights are measured. availableHeight is the content height minus the tab
     * strip, for example 1600 - 120 = 1480. The presenter turns that into an index for the blank
     * decoration, and results of 0 or less are ignored, leaving headScrollOffset unchanged.
     */
    private void scrollToFitCategories(AllCategoryListAdapter listAdapter) {
        if (listAdapter == null || listAdapter.getItemCount() == 0) {
            return;
        }
        contentLayout.post(() -> {
            int contentHeight = contentLayout.getHeight();
            int headHeight = anchorTabLayout.getHeight();
            int availableHeight = contentHeight - headHeight;
            int indexToScroll = presenter.getListItemIndex(listAdapter, availableHeight);
            if (indexToScroll > 0) {
                blankDecoration.setBlankOffset(indexToScroll);
                headScrollOffset = indexToScroll;
            }
        });
    }

    private void setupCategoryList() {
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        blankDecoration = new BlankItemDecoration(DensityUtil.dp2px(4));
        categoryList.addItemDecoration(blankDecoration);
        categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 停止状态下不联动tab
                int state = recyclerView.getScrollState();
                // Programmatic and settled scrolls are skipped, so only user drags and flings move
                // the tab indicator.
                if (state == RecyclerView.SCROLL_STATE_IDLE) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The indicator follows the first visible item, which matches the tab with the
                    // same index.
                    anchorTabLayout.setScrollPosition(currentPosition);
                }
            }
        });
        anchorTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(FreeTabLayout.Tab tab) {
                RecyclerView.LayoutManager layoutManager = categoryList.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(tab.getPosition(), 0);
                }
            }
        });
    }

    private void setupEditList() {
        // With nested scrolling off, drags in the grid are not passed to the coordinator, so the
        // app bar does not collapse while the user sorts.
        editList.setNestedScrollingEnabled(false);
        editList.addItemDecoration(new BlankItemDecoration(DensityUtil.dp2px(4)));
        // The grid has five columns, which leaves room for up to four selected categories plus
        // recommendations in a row.
        editList.setLayoutManager(new GridLayoutManager(this, 5));
        editList.setItemAnimator(new ScaleInAnimator());
        // Taps in the grid go to EditItemClickListener, while drags go to the touch helper below.
        editList.addOnItemTouchListener(new EditItemClickListener(this));
        //为RecyclerView设置拖拽排序效果，不支持侧滑
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(15, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adapter positions go to the presenter, and its boolean answer decides whether
                // the drag move is accepted.
                return presenter.onItemMoved(categoryEditAdapter, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback) {
            @Override
            public boolean interceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // Interception is decided entirely by presenter.onTouchDrag; the base helper's
                // interception is not called.
                return presenter.onTouchDrag(rv, event, categoryEditAdapter);
            }
        };
        helper.attachToRecyclerView(editList);
    }

    /**
     * The done button fades in, then the editor is made visible, placed one of its own heights
     * above its slot and slid down to 0. The header fades out over the same time, 450ms on home
     * and 300ms elsewhere. When the slide starts the header area is resized to the editor's
     * height, and when it ends the edit scroll offset is applied.
     */
    private void showEditor() {
        // 动画
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setAlpha(0);
        doneButton.animate().alpha(1).start();
        editorLayout.setVisibility(View.VISIBLE);
        // The height is read right after making the editor visible; hideEditor leaves it INVISIBLE
        // rather than GONE, so a measured height is still available.
        int height = editorLayout.getHeight();
        editorLayout.setTranslationY(-height);
        long duration;
        if (isHome) {
            duration = 450;
        } else {
            duration = 300;
        }
        headLayout.animate().alpha(0).setDuration(duration).start();
        // A final copy is needed for use inside the listener.
        final long finalDuration = duration;
        editorLayout.animate().translationY(0)
                .setDuration(finalDuration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // hideEditor fades the editor to 0 while sliding it out, so opacity is
                        // restored as the slide-in begins.
                        editorLayout.setAlpha(1);
                        animateHeadHeight(finalDuration, height);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restoreScrollOffset();
                    }
                })
                .start();
    }

    /**
     * A cached edit offset is reused at once. Otherwise, after a 100ms delay for layout to settle,
     * available height is measured against the whole editor app bar rather than the tab strip, and
     * a positive index is applied and cached.
     */
    private void restoreScrollOffset() {
        if (editScrollOffset > 0) {
            blankDecoration.setBlankOffset(editScrollOffset);
            return;
        }
        if (categoryListAdapter == null || categoryListAdapter.getItemCount() == 0) {
            return;
        }
        contentLayout.postDelayed(() -> {
            int contentHeight = contentLayout.getHeight();
            int headHeight = editAppBar.getHeight();
            int availableHeight = contentHeight - headHeight;
            int indexToScroll = presenter.getListItemIndex(categoryListAdapter, availableHeight);
            if (indexToScroll > 0) {
                blankDecoration.setBlankOffset(indexToScroll);
                editScrollOffset = indexToScroll;
            }
        }, 100);
    }

    /**
     * Animates the layout params from the current ones to new ones with the same width and the
     * target height, applying each frame through setLayoutParams. Growing adds 100ms and uses
     * accelerate-decelerate, for example 300 becomes 400; shrinking keeps the duration with
     * fast-out-slow-in. A MATCH_PARENT or WRAP_CONTENT start height is negative, so it always
     * counts as growing.
     */
    private void animateHeadHeight(long duration, int height) {
        ViewGroup.LayoutParams oldParams = headContentLayout.getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofObject(headContentLayout, "layoutParams",
                new LayoutParamsEvaluator(), oldParams, new ViewGroup.LayoutParams(oldParams.width, height));
        TimeInterpolator interpolator;
        if (height > oldParams.height) {
            duration += 100;
            interpolator = new AccelerateDecelerateInterpolator();
        } else {
            interpolator = new FastOutSlowInInterpolator();
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            Object object = animation.getAnimatedValue();
            if (object instanceof ViewGroup.LayoutParams) {
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) object;
                headContentLayout.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * A view's ViewPropertyAnimator is reused for later animate() calls, so the done button's end
     * listener removes itself; otherwise the fade-in in showEditor would hide the button again
     * when it ends.
     */
    private void hideEditor() {
        // 动画
        ViewPropertyAnimator animator = doneButton.animate();
        animator.alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doneButton.setVisibility(View.GONE);
                        animator.setListener(null);
                    }
                })
                .start();
        long duration;
        if (isHome) {
            duration = 450;
        } else {
            duration = 300;
        }
        final long finalDuration = duration;
        // The editor slides up by its own height while fading out. As it starts, the header area
        // is resized back to headLayout's height and the header fades in from 0.
        editorLayout.animate().alpha(0).translationY(-editorLayout.getHeight())
                .setDuration(duration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animateHeadHeight(finalDuration, headLayout.getHeight());
                        headLayout.setAlpha(0);
                        headLayout.animate().alpha(1)
                                .setDuration(finalDuration)
                                .setInterpolator(new FastOutSlowInInterpolator())
                                .start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Opacity is restored and the editor made INVISIBLE, not GONE, so its
                        // measured height stays valid for the next showEditor.
                        editorLayout.setAlpha(1);
                        editorLayout.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    @Override
    public void showAllCategory(AllCategoryBean cateAttendList) {
        // Old icons are cleared first so repeated calls do not stack icons in the row.
        if (myListLayout.getChildCount() > 0) {
            myListLayout.removeAllViews();
        }
        List<CategoryBean> takeList = presenter.convertToCategoryBeans(cateAttendList);
        // Posted so the row width is known. The presenter returns how many 24dp icons with 4dp
        // margins fit and whether a "more" icon follows, and a count of 0 or less leaves the row
        // empty.
        myListLayout.post(() -> {
            int parentWidth = myListLayout.getWidth();
            // margin
            int margin = DensityUtil.dp2px(4);
            int drawableWidth = DensityUtil.dp2px(24);
            // 找到前n个，再放不下第n+1个
            Pair<Integer, Boolean> result = presenter.findCategoryPosition(takeList, parentWidth, margin, drawableWidth);
            int showNum = result.first;
            boolean showAll = result.second;

            if (showNum <= 0) {
                return;
            }
            for (CategoryBean bean : takeList.subList(0, showNum)) {
                ImageView imageView = presenter.findImageView(margin, drawableWidth);
                Glide.with((FragmentActivity) getActivity())
                        .load(bean.img)
                        .circleCrop()
                        .into(imageView);
                myListLayout.addView(imageView);
            }
            if (showAll) {
                // The "more" icon is drawn 2dp narrower than the category icons.
                ImageView imageView = presenter.findImageView(margin, drawableWidth - DensityUtil.dp2px(2));
                Glide.with((FragmentActivity) getActivity())
                        .load(Integer.valueOf(R.drawable.module_homepage_ic_home_more))
                        .into(imageView);
                myListLayout.addView(imageView);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In edit mode this sends the my-category leave event only if done was not pressed, then
        // the page view event, resets the title and editable state, restores the normal blank
        // offset and collapsing scroll flags, and animates the editor out. Otherwise it is a
        // normal back press.
        if (isEditing) {
            if (showDoneButton) {
                if ("game".equals(parentTab)) {
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(2523, CategoryActivity::leavePageEvent);
                } else if ("index".equals(parentTab)) {
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(2157, CategoryActivity::leavePageEvent);
                }
            }
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2519, CategoryActivity::viewCategoryPageEvent);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2153, CategoryActivity::viewCategoryPageEvent);
            }
            setTitle("全部分类");
            isEditing = false;
            categoryListAdapter.setAllEditable(false);
            if (headScrollOffset > 0) {
                blankDecoration.setBlankOffset(headScrollOffset);
            }
            ((AppBarLayout.LayoutParams) editAppBar.getChildAt(0).getLayoutParams())
                    .setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            hideEditor();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration here is matched by the unregister in onDestroy, so events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        // Delivered on the main thread; it adds 56dp of bottom padding while the floating window
        // shows and removes it when the window hides.
        contentLayout.setPadding(0, 0, 0, event.isShowing() ? DensityUtil.dp2px(56) : 0);
    }

    @Override
    public void showEditableCategories(List<EditableCategory> categories, int selectedNum, AllCategoryBean categoryBean) {
        if (categoryEditAdapter == null) {
            categoryEditAdapter = new AllCategoryEditAdapter(categories, selectedNum);
            categoryEditAdapter.setRecommendations(categoryBean.cateRecommendList);
            editList.setAdapter(categoryEditAdapter);
        } else {
            categoryEditAdapter.setData(categories);
            categoryEditAdapter.setSelectedCount(selectedNum);
            categoryEditAdapter.setBaseSize(categories.size());
            categoryEditAdapter.setRecommendations(categoryBean.cateRecommendList);
            categoryEditAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 未在itemClick情况下，退分类统计
        if (!fromItemClick) {
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2519, CategoryActivity::leavePageEvent);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2153, CategoryActivity::leavePageEvent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未在itemClick情况下，进分类统计
        if (!fromItemClick) {
            if ("game".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2519, CategoryActivity::viewCategoryPageEvent);
            } else if ("index".equals(parentTab)) {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2153, CategoryActivity::viewCategoryPageEvent);
            }
        }
        // Cleared here so only the single pause and resume pair around an item-click navigation is
        // skipped.
        fromItemClick = false;
    }

    /**
     * Each builder fills in fields on the given model and returns that same instance, for use as
     * trackEventByIdWithCallback callbacks.
     */
    static LogEventModel leavePageEvent(LogEventModel logEventModel) {
        logEventModel.c = "page";
        logEventModel.a = "leave";
        return logEventModel;
    }

    static LogEventModel viewCategoryPageEvent(LogEventModel logEventModel) {
        logEventModel.url = "Android::live.example/category";
        logEventModel.c = "page";
        logEventModel.a = "view";
        return logEventModel;
    }

    static LogEventModel viewMyCategoryPageEvent(LogEventModel logEventModel) {
        logEventModel.url = "Android::live.example/category/my";
        logEventModel.c = "page";
        logEventModel.a = "view";
        return logEventModel;
    }
}
