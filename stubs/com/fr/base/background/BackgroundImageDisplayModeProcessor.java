package com.fr.base.background;

/**
 * Stand-in for the maker's hook that turns a background image into what the client shows for the
 * display mode asked.
 */
public interface BackgroundImageDisplayModeProcessor {
}
