/*
 * Contract for a screen that lists consent items by type, reports item events and navigates.
 */
package cydeto;

import java.util.List;

import consent.ConsentItem;
import consent.ConsentItemType;
import listener.ItemListener;
import navigation.ContentNavigator;

public interface ContentView {
    void showItems(ConsentItemType type, List<ConsentItem> items);
    void setListener(ItemListener itemListener);

    ContentNavigator getNavigator();
}
