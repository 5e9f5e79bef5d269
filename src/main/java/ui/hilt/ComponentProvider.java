/*
 * Contract for any object that can hand out a ContentNavigator.
 */
package ui.hilt;

import navigation.ContentNavigator;

public interface ComponentProvider {
    ContentNavigator getNavigator();
}
