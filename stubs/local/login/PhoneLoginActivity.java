// Stand-in for the larger program's sign-in by phone (a sign-in service, not rebuilt), at its route "/login/phone/on":
// one phone field and a button. The app's server answers with the user of that phone and a session token, which the
// app's own UserManager keeps, and the caller gets RESULT_OK; an unknown number is refused (the server's message shown
// as the app shows errors) and the screen stays. No password, SMS code or other login.
package local.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravavik.live.tv.model.AuthCheckData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.host.UserHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

@Route(path = "/login/phone/on")
public class PhoneLoginActivity extends Activity {
    @ApiConfig(UserHostConfig.class)
    interface LoginService {
        @FormUrlEncoded
        @POST("user/login/phone")
        Observable<GeneralResponse<AuthCheckData>> login(@Field("mobile") String mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText phone = new EditText(this);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> ApiClient.create(LoginService.class).login(phone.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<AuthCheckData>>(true) {
                    @Override
                    public void onSuccess(GeneralResponse<AuthCheckData> response) {
                        UserManager.setToken(response.data.token);
                        UserManager.setUser(response.data.userInfo);
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(phone);
        form.addView(login);
        setContentView(form);
    }
}
