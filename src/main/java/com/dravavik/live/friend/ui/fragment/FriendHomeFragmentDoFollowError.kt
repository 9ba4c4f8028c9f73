/*
 * Error consumer that only prints the throwable's stack trace.
 */
package com.dravavik.live.friend.ui.fragment

import io.reactivex.functions.Consumer

object FriendHomeFragmentDoFollowError:Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
