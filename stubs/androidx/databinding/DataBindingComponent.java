// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding:databinding-runtime, which the
// registries this build reaches don't serve): the bindings' component, none here.
package androidx.databinding;

public interface DataBindingComponent {
}
