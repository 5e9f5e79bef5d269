package app.actions;

import mvvm.ViewCallback;
import social.SocialItemAdapter;

/**
 * Joins the SocialItemAdapter listener and ViewCallback into one type.
 */
public interface SocialItemListener extends SocialItemAdapter.SocialListener, ViewCallback {
}
