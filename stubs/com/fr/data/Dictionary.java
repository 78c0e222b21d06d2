package com.fr.data;

import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLable;

import java.util.Iterator;

/**
 * Stand-in for the maker's data dictionary: pairs of an actual value and its shown text.
 */
public interface Dictionary extends XMLable {

    /** The names of the parameters or widgets the dictionary's entries depend on. */
    String[] dependence(CalculatorProvider calculator);

    /** Forgets the entries worked out before, so that entrys works them out again. */
    void reset();

    /** The entries (MV pairs), worked out with the calculator. */
    Iterator entrys(Calculator calculator);

    /**
     * One pair of a dictionary: the actual value (model) and the shown text (view).
     */
    class MV {

        private final Object model;
        private final Object view;

        public MV(Object model, Object view) {
            this.model = model;
            this.view = view;
        }

        public Object getModel() {
            return model;
        }

        public Object getView() {
            return view;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof MV && ComparatorUtils.equals(((MV) obj).model, model)
                    && ComparatorUtils.equals(((MV) obj).view, view);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.hashCode(new Object[]{model, view});
        }

        @Override
        public String toString() {
            return model + "=" + view;
        }
    }
}
