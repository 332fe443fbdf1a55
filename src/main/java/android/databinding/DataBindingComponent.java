package android.databinding;

/**
 * Stands where the data-binding compiler wrote this interface. The app has no binding adapters of
 * its own that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
