package androidx.databinding;

/**
 * Stand-in for the interface the data-binding compiler generates in each app: empty, as it is for
 * an app that declares no instance binding adapters.
 */
public interface DataBindingComponent {
}
