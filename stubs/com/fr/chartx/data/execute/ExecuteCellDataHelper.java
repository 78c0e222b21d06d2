package com.fr.chartx.data.execute;

import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the maker's evaluation of cell data fields: each field's formula is evaluated and
 * its values become the field's values.
 */
public class ExecuteCellDataHelper {

    /** Evaluates each field's formula with the calculator; a field whose formula fails keeps no values. */
    public static void execute(CalculatorProvider provider, List<ColumnField> fields) {
        for (ColumnField field : fields) {
            List<Object> values = new ArrayList<Object>();
            String text = field.getFieldName();
            if (text != null && provider != null) {
                try {
                    Object result = provider.eval(field.getStringFormula().getFormula());
                    if (result instanceof Collection) {
                        values.addAll((Collection<?>) result);
                    } else if (result instanceof Object[]) {
                        for (Object o : (Object[]) result) {
                            values.add(o);
                        }
                    } else {
                        values.add(result);
                    }
                } catch (UtilEvalError e) {
                    values.clear();
                }
            }
            field.setValues(values);
        }
    }
}
