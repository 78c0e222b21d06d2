package com.fr.data;

import com.fr.general.ComparatorUtils;

/**
 * Stand-in for the maker's data dictionary: pairs of an actual value and its shown text.
 */
public interface Dictionary {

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
