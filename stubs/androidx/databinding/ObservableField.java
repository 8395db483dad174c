/*
 * Stand-in for the DataBinding runtime's ObservableField (androidx.databinding, not served): a value whose change
 * is told to its callbacks.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
