/*
 * Pages through four fixed notice images in a ViewPager with an indicator, and enables a back
 * button and a forward button according to the page. nextPage and previousPage move the pager by
 * one page. The pager's page-selected callback then sets which of firstButton and thirdButton is
 * enabled. initView sets the state for page 0 itself, because the listener is added only after the
 * adapter. The inner adapter builds one image view per page and tracks it by identity.
 */
package com.cydezo.biz.guide.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.databinding.DialogGuessNoticeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜须知
 */

public class GuessNoticeDialog extends BaseDialog<DialogGuessNoticeBinding> {

    public GuessNoticeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismissDialog() {

        super.dismissDialog();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        int currentItem;
        currentItem = binding.noticePager.getCurrentItem();
        // ViewPager clamps the index to the adapter's range, so on the last page (index 3) this
        // request becomes 4 and is clamped back to 3.
        binding.noticePager.setCurrentItem(++currentItem);
    }

    /**
     * 上一页
     */
    public void previousPage() {
        int currentItem;
        currentItem = binding.noticePager.getCurrentItem();
        // In the same way, on page 0 the index becomes -1 and is clamped back to 0.
        binding.noticePager.setCurrentItem(--currentItem);
    }

    public GuessNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_notice;
    }

    private GuessImageAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        adapter = new GuessImageAdapter();
        // A limit of 4 covers all four pages, so no page is destroyed and inflated again while
        // paging.
        binding.noticePager.setOffscreenPageLimit(4);
        binding.noticePager.setAdapter(adapter);
        binding.noticeIndicator.setViewPager(binding.noticePager);

        // Set by hand for page 0, since the change listener is registered only after the adapter
        // and does not report the starting page.
        binding.firstButton.setEnabled(false);
        binding.thirdButton.setEnabled(true);

        binding.noticePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 以防 dialog dimiss 后被回调
                if (binding == null) {
                    return;
                }
                if (position == 0) {
                    binding.firstButton.setEnabled(false);
                    binding.thirdButton.setEnabled(true);
                } else if (position == 3) {
                    binding.firstButton.setEnabled(true);
                    binding.thirdButton.setEnabled(false);
                } else {
                    binding.firstButton.setEnabled(true);
                    binding.thirdButton.setEnabled(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class GuessImageAdapter extends PagerAdapter {
        private List<Integer> imageIds = new ArrayList<>();

        public GuessImageAdapter() {
            imageIds.add(R.drawable.guess_notice_1);
            imageIds.add(R.drawable.guess_notice_2);
            imageIds.add(R.drawable.guess_notice_3);
            imageIds.add(R.drawable.guess_notice_4);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageIds.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added to the pager by hand; the returned view is
            // the page key that isViewFromObject compares by identity and destroyItem removes.
            View view = View.inflate(container.getContext(), R.layout.item_guess_notice, null);
            ImageView adImg = view.findViewById(R.id.guess_notice_img);
            adImg.setImageResource(imageIds.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }
}
