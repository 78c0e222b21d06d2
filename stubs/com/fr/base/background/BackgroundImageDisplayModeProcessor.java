package com.fr.base.background;

import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's hook that turns a background image into what the client shows for the
 * display mode asked.
 */
public interface BackgroundImageDisplayModeProcessor {

    String changeDisplayMode(Repository repository, Object obj, String displayMode);
}
