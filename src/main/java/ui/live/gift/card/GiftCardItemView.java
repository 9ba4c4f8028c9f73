package ui.live.gift.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.module_live_room.R;

/**
 * One gift card: "name / sent gift / ×N" for a few seconds after the gift came, longer while
 * more of the same come. While the keyboard is up it stays hidden.
 */
public class GiftCardItemView extends LinearLayout {
    private static final long SHOW_MS = 3000;

    /** A tap on a card: its sender's uid and its gift's id. */
    public interface OnGiftCardClickListener {
        void onClick(View view, int primaryId, int secondaryId);
    }

    private final TextView nameText;
    private final TextView giftText;
    private final TextView numText;
    private final Runnable hideTask = this::hide;
    private SlidGiftModel model;
    private boolean needHide;

    public GiftCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_gift_card, this, true);
        nameText = findViewById(R.id.tv_gift_card_name);
        giftText = findViewById(R.id.tv_gift_card_gift);
        numText = findViewById(R.id.tv_gift_card_num);
        setVisibility(INVISIBLE);
    }

    public void setOnGiftCardClickListener(OnGiftCardClickListener listener) {
        setOnClickListener(v -> {
            if (model != null) {
                listener.onClick(v, model.userid, model.gid);
            }
        });
    }

    /** Whether the card shows a gift now. */
    public boolean isShowingGift() {
        return model != null;
    }

    /** Whether the card shows this sender's gift of this kind. */
    public boolean shows(SlidGiftModel other) {
        return model != null && model.userid == other.userid && model.gid == other.gid;
    }

    public void show(SlidGiftModel model) {
        this.model = model;
        nameText.setText(model.nickname);
        giftText.setText(getContext().getString(R.string.gift_card_sent, model.gname));
        numText.setText(getContext().getString(R.string.gift_card_num, model.num));
        setVisibility(needHide ? INVISIBLE : VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MS);
    }

    public void hide() {
        model = null;
        removeCallbacks(hideTask);
        setVisibility(INVISIBLE);
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
        setVisibility(!needHide && model != null ? VISIBLE : INVISIBLE);
    }

    /** Full screen shows the card on a darker background. */
    public void setFullScreen(boolean fullScreen) {
        setBackgroundResource(fullScreen ? R.drawable.bg_gift_card_full : R.drawable.bg_gift_card);
    }
}
