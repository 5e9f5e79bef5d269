package ui.hilt;

/**
 * Injects into the given fragment; CydeToBase calls it once per instance.
 */
public interface FragmentInjector {
    void injectFragment(CydeTo fragment);
}
