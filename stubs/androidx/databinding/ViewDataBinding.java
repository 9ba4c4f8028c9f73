// Stand-in for the data-binding runtime's base of generated bindings: finds the layout's bound views by their tags
// ("layout/<name>_0" on the root, "binding_N") and ids, watches the observable variables, and runs the generated
// executeBindings on the main thread after each change.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private final View root;
    private final Observable[] watched;
    private final Observable.OnPropertyChangedCallback[] watchers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rebindPending;

    /**
     * The binding component is not kept here, whereas the library stores it for the binding
     * adapters to use.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.watched = new Observable[localFieldCount];
        this.watchers = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    /** The layouts a binding layout includes (unused by the bindings here). */
    protected static class IncludedLayouts {
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @Override
    public View getRoot() {
        return root;
    }

    /** Runs the bindings now instead of on the next main-thread turn. */
    public void executePendingBindings() {
        handler.removeCallbacksAndMessages(null);
        rebindPending = false;
        // The bindings run even when nothing is pending, unlike the library, which returns early
        // when hasPendingBindings is false.
        executeBindings();
    }

    protected void requestRebind() {
        if (!rebindPending) {
            rebindPending = true;
            handler.post(this::executePendingBindings);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Watches observable in slot localFieldId: its changes go to onFieldChange. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (watched[localFieldId] == observable) {
            return false;
        }
        if (watched[localFieldId] != null) {
            watched[localFieldId].removeOnPropertyChangedCallback(watchers[localFieldId]);
        }
        watched[localFieldId] = observable;
        if (observable != null) {
            // This callback holds the binding strongly, while the library registers through weak
            // listeners so that a watched observable does not keep the binding alive.
            watchers[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            observable.addOnPropertyChangedCallback(watchers[localFieldId]);
        }
        return true;
    }

    protected static <T> T getFromList(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** The views of a binding layout: the root and the tagged views by their index, the others by their id. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // Both includes and bindingComponent are ignored, so views of included layouts are not
        // mapped, unlike the library.
        Object[] bindings = new Object[numBindings];
        map(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void map(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            bindings[Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()))] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                map(((ViewGroup) view).getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
