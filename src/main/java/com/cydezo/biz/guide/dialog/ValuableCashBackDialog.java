/*
 * Shows a cash-back notice with the amount from a CashBack and an agree checkbox; the dialog is
 * opened only through the static show method. agreeChecked mirrors the checkbox state. That value
 * is saved to preferences under CASH_BACK_KEY when the dialog is dismissed. collectGifts also
 * sends it as a 1 or 0 flag when it asks the server for the reward, and a toast confirms success.
 */
package com.cydezo.biz.guide.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.NoAwardApi;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.databinding.IncludeDialogLiangCashbackNoticeBinding;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtil;
import com.dravavik.live.tv.model.CashBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class ValuableCashBackDialog extends BaseDialog<IncludeDialogLiangCashbackNoticeBinding> {

    public static final String CASH_BACK_KEY = ":GOOD_SHOPPING_MALL_CASH_BACK";

    private boolean agreeChecked = false;

    private ValuableCashBackDialog(@NonNull Context context, CashBack cashBack) {
        this(context , R.style.GuideDialog, cashBack);
    }

    private ValuableCashBackDialog(@NonNull Context context, int themeResId, CashBack cashBack) {
        super(context, themeResId);
        bindCashBack(cashBack);
    }

    public static void show(Context context , CashBack cashBack) {
        new ValuableCashBackDialog(context , cashBack).showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_dialog_liang_cashback_notice;
    }

    @Override
    protected void initListener() {
        // Tapping anywhere on the row toggles the checkbox; the checkbox listener below then
        // updates agreeChecked, so both paths keep the field in step.
        binding.agreeLayout.setOnClickListener(v -> {
            if (!binding.agreeCheck.isChecked()) {
                binding.agreeCheck.setChecked(true);
            } else {
                binding.agreeCheck.setChecked(false);

            }
        });
        binding.agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreeChecked = isChecked;
        });
    }

    @Override
    protected void onDialogDismiss() {
        super.onDialogDismiss();
        PreferenceHelper.getInstance("com.dravavik.live.tv").put(CASH_BACK_KEY, agreeChecked);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Applied after super.showDialog, so an outside tap does not close this dialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void collectGifts() {
        // The dialog is closed before the request is sent, so success is reported only by a toast;
        // getContext must be a FragmentActivity for the cast below.
        dismissDialog();
        ApiClient.create(NoAwardApi.class)
                .getNoAward(agreeChecked ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        ToastUtil.show(R.string.collect_gifts_success);
                    }
                });
    }

    private void bindCashBack(CashBack cashBack) {
        if (cashBack == null || binding == null) {
            return;
        }
        // With a 4-character prefix, a count of 50 and a 7-character diamond word, the text is 15
        // characters long and the color span covers 0 to 8: the prefix, the count and the space
        // before the word.
        String cash = getContext().getString(R.string.x_cash) + " " + cashBack.count + " " + getContext().getString(R.string.diamond);
        binding.cashText.setText(Spannable.colorSpan(context, cash, 0, cash.length() - getContext().getString(R.string.diamond).length(), R.color.cash_money, 1));
    }

}
