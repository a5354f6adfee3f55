/*
 * Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent:
 * the app's binding adapters are all static, so the component holds no instance adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
