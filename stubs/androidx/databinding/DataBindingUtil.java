// Stand-in for the data-binding runtime: inflates a binding layout and hands it to the binding class the app's
// mappers (androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates per app) name.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            mapper = new DataBinderMapperImpl();
        }
        return mapper;
    }

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
                                                        DataBindingComponent component) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, root, layoutId);
    }

    /** The binding of a binding layout already shown (an included page), found by its root's tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(getDefaultComponent(), root, mapper().getLayoutId((String) root.getTag()));
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = mapper().getDataBinder(component, root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("no binding for layout " + root.getResources().getResourceName(layoutId));
        }
        return (T) binding;
    }
}
