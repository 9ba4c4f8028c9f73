package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.TextLinkBean;

/** A feed section's text link was shown (firstLevel: in the home feed). */
public interface FeedHeaderListener {
    void onTextLinkBind(boolean firstLevel, TextLinkBean textLink);
}
