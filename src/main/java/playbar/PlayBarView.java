/*
 * The only two calls a view model makes on the bar.
 */
package playbar;

/**
 * The expandable play bar as its view model sees it: its state, and the bounce that shows it can be opened.
 */
public interface PlayBarView {

    PlayBarState getState();

    void callToAction();
}
