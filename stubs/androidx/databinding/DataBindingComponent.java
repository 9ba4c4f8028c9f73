// Stand-in for the data-binding runtime: the component that would supply binding adapters (none here).
package androidx.databinding;

public interface DataBindingComponent {
}
