package com.fr.form;

import java.util.Map;

/**
 * Stand-in for the maker's form template contract.
 */
public interface FormProvider {

    /** The default values of the form's widgets, by widget name. */
    Map<String, Object> getWidgetDefaultValueMap();
}
