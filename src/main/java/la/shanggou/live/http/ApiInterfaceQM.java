package la.shanggou.live.http;

import com.dravavik.live.tv.model.BeiBeiIsShowBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The calls of the "mine" tab.
 */
public interface ApiInterfaceQM {
    /** The signed-in user's own profile. */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    /** Whether the "apply beibei" entry is marked as new. */
    @GET("x/app/beibei/show")
    Observable<GeneralResponse<BeiBeiIsShowBean>> beibeiIsShow();
}
