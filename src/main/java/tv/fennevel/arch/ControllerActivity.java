package tv.fennevel.arch;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.fennevel.arch.annotation.Priority;

/**
 * A screen made of controllers: it sets its layout, has initControllers register each controller
 * under the contract others look it up by, and passes its lifecycle, orientation changes and back
 * presses on to them in the order they were registered (back presses by {@link Priority}).
 */
public abstract class ControllerActivity extends BaseCleanActivity {
    private final Map<Class<?>, Object> controllers = new LinkedHashMap<>();
    private final Map<View, Runnable> outsideClickListeners = new LinkedHashMap<>();
    private final Map<View, Boolean> outsideClickConsumes = new LinkedHashMap<>();

    /** Registers the screen's controllers. */
    public abstract void initControllers();

    /** Runs after the layout is set: registers the controllers, creates them and binds the screen's views. */
    protected void init() {
        initControllers();
        for (BaseController<?> controller : controllers()) {
            controller.dispatchCreate();
        }
        bindViews();
    }

    /** The screen's own views, once its controllers are created. */
    public void bindViews() {
    }

    @Override
    protected void initView() {
        init();
    }

    public void registerController(Object controller, Class<?> contract) {
        controllers.put(contract, controller);
    }

    public void addController(Object controller, Class<?> contract) {
        registerController(controller, contract);
    }

    /**
     * The controller registered under this contract, else the first registered one that fulfils
     * it, or null.
     */
    public <T> T findController(Class<T> contract) {
        Object controller = controllers.get(contract);
        if (controller == null) {
            for (Object registered : controllers.values()) {
                if (contract.isInstance(registered)) {
                    return contract.cast(registered);
                }
            }
        }
        return contract.cast(controller);
    }

    public <T> T getController(Class<T> contract) {
        return findController(contract);
    }

    public Context getContext() {
        return this;
    }

    /**
     * While view is shown, a touch outside it runs onOutside (and is used up when consume is
     * true); a null onOutside stops it.
     */
    public void setOnOutsideClickListener(View view, boolean consume, Runnable onOutside) {
        if (onOutside == null) {
            outsideClickListeners.remove(view);
            outsideClickConsumes.remove(view);
        } else {
            outsideClickListeners.put(view, onOutside);
            outsideClickConsumes.put(view, consume);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean consumed = false;
            for (Map.Entry<View, Runnable> entry : new ArrayList<>(outsideClickListeners.entrySet())) {
                View view = entry.getKey();
                Rect bounds = new Rect();
                if (view.isShown() && view.getGlobalVisibleRect(bounds)
                        && !bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Read first: a handler that dismisses its view takes its entry out.
                    consumed |= Boolean.TRUE.equals(outsideClickConsumes.get(view));
                    entry.getValue().run();
                }
            }
            if (consumed) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (BaseController<?> controller : controllers()) {
            controller.dispatchStart();
        }
        onPageStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseController<?> controller : controllers()) {
            controller.dispatchResume();
        }
    }

    @Override
    protected void onPause() {
        for (BaseController<?> controller : controllers()) {
            controller.dispatchPause();
        }
        if (isFinishing()) {
            onFinish();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        onPageStop();
        for (BaseController<?> controller : controllers()) {
            controller.dispatchStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (BaseController<?> controller : controllers()) {
            controller.dispatchDestroy();
        }
        onRelease();
        super.onDestroy();
    }

    /** The screen is gone: after its controllers, it lets go of what it holds. */
    public void onRelease() {
    }

    /** The screen became visible. */
    public void onPageStart() {
    }

    /** The screen is no longer visible. */
    public void onPageStop() {
    }

    /** The screen is being left for good. */
    protected void onFinish() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        for (BaseController<?> controller : controllers()) {
            controller.dispatchOrientation(landscape);
        }
    }

    /** Whether the screen used up a back press: the controllers are asked, highest priority first. */
    protected boolean interceptBack() {
        List<BaseController<?>> asked = controllers();
        asked.sort((a, b) -> Integer.compare(backPriority(b), backPriority(a)));
        for (BaseController<?> controller : asked) {
            if (controller.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /** Back was pressed: the screen is left unless something used the press up. */
    public void onBackAction() {
        if (!interceptBack()) {
            super.onBackPressed();
        }
    }

    private static int backPriority(BaseController<?> controller) {
        try {
            Priority priority = controller.getClass().getMethod("onBackPressed").getAnnotation(Priority.class);
            return priority == null ? 0 : priority.value();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<BaseController<?>> controllers() {
        List<BaseController<?>> list = new ArrayList<>();
        for (Object controller : controllers.values()) {
            if (controller instanceof BaseController && !list.contains(controller)) {
                list.add((BaseController<?>) controller);
            }
        }
        return list;
    }
}
