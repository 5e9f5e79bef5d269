package androidx.databinding;

/**
 * The binding-adapter component data binding passes to bindings. The app's adapters are static,
 * so it declares nothing (the data-binding compiler would generate it).
 */
public interface DataBindingComponent {
}
