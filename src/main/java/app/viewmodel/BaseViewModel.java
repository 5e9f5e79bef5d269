/*
 * Teardown runs as one chain: onCleared calls onDestroy, which calls onViewDetached, which calls
 * clearCallbacks to null the view. A subclass that overrides any step must call super to keep the
 * view dropped.
 */
package app.viewmodel;

/**
 * A view model that talks back to one view. The view is dropped when the model is cleared.
 *
 * @param <V> the view (host) type; it is usually a {@link BaseView} of this model.
 */
public class BaseViewModel<V> extends ListenerViewModel {

    /**
     * The host of a view model: it binds the model's data to its views.
     */
    public interface BaseView<VM> {
        default void bindViewModel(VM vm) {
        }
    }

    /**
     * Null until setView is called and again after clearCallbacks, so getView may return null.
     */
    private V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    /**
     * Drops the view, so a cleared model holds no reference to it.
     */
    public void clearCallbacks() {
        view = null;
    }

    /**
     * The host is destroyed: the view goes, and subclasses release what was bound to it.
     */
    public void onDestroy() {
        onViewDetached();
    }

    /**
     * The view is gone: subclasses drop what they bound to it.
     */
    public void onViewDetached() {
        clearCallbacks();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        onDestroy();
    }
}
