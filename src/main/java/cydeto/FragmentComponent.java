package cydeto;

/** The fragment HiltBaseFragment injects: what its FragmentInjector receives. */
public interface FragmentComponent {
}
