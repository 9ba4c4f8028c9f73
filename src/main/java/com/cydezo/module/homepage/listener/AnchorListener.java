package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

/** A recommended anchor was shown. */
public interface AnchorListener {
    void onAnchorShow(RecommendAnchorBean anchor);
}
