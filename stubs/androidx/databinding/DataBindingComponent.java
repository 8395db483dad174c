/*
 * Stand-in for the DataBinding runtime's DataBindingComponent (androidx.databinding, not served): the app passes
 * none; the generated bindings hand it on.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
