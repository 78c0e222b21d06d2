package com.fr.form;

/**
 * Stand-in for the maker's FormProvider interface.
 */
public interface FormProvider {
}
