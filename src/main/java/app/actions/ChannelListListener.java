/*
 * Joins the channel selection listener with ViewCallback into one type.
 */
package app.actions;

import app.channellist.ChannelListAdapter;
import mvvm.ViewCallback;

public interface ChannelListListener extends ChannelListAdapter.ChannelSelectListener, ViewCallback {
}
