package app.live.anchor.api;

import io.reactivex.Observable;
import la.shanggou.live.models.data.AnchorCoverUrl;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The anchor's covers on the app's server.
 */
public interface AnchorCoverApi {
    /** Sends the covers for review, one form part each ("square", "rectangle"). */
    @Multipart
    @POST("shouyin_api/user/cover/image/upload")
    Observable<GeneralResponse<AnchorCoverUrl>> uploadCover(@Part MultipartBody.Part[] covers);
}
