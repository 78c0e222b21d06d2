package com.fr.form.ui;

/**
 * A widget whose options come from data: it builds them for the page.
 */
public interface DataControl {
}
