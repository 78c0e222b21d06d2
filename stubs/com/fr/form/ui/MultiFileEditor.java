package com.fr.form.ui;

/**
 * Stand-in for the maker's upload widget that takes several files.
 */
public class MultiFileEditor extends Widget {
}
