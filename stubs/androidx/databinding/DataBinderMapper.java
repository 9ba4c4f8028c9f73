// Stand-in for the data binding runtime's DataBinderMapper (see DataBindingComponent): makes the binding of an
// inflated layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
