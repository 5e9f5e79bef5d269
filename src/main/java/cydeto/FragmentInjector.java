/*
 * Hook for injecting dependencies into a fragment component.
 */
package cydeto;

public interface FragmentInjector {

    void injectFragment(FragmentComponent fragmentComponent);



}
