package androidx.databinding;

/**
 * The app's data-binding component, written by hand in the shape the data-binding compiler
 * generates. The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
