/*
 * Sets a screen's layout from getLayoutId, then calls initView in onCreate, so initView can
 * already find the layout's views.
 */
package tv.fennevel.arch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * A screen without a presenter: sets its layout, then initView.
 */
public abstract class BaseCleanActivity extends AppCompatActivity {
    private RxPermissions rxPermissions;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public RxPermissions getRxPermissions() {
        // Made on first call and kept, so later calls share one RxPermissions for this activity.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }
}
