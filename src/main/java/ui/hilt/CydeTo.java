package ui.hilt;

/** The fragment CydeToBase injects: what its FragmentInjector receives. */
public interface CydeTo {
}
