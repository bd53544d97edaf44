package androidx.databinding;

/**
 * What the data-binding compiler generates for an app that declares no instance binding adapters:
 * an empty component interface. The binding classes and DataBindingUtil pass it around, and it is
 * null at run time.
 */
public interface DataBindingComponent {
}
