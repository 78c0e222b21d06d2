package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's data set definition with a category column (and further category
 * columns); it collects the category labels the kinds group values by.
 */
public abstract class NormalTableDataDefinition extends TableDataDefinition {

    private String categoryName;
    private List<String> moreCates = new ArrayList<String>();

    /** The category values in order; one empty category when there is no category column. */
    protected Object[] categoryLabels;
    protected Object[] secondLabels;
    protected Object[] thirdLabels;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void addMoreCate(String name) {
        moreCates.add(name);
    }

    @Override
    public int getMoreCateSize() {
        return moreCates.size();
    }

    public String getMoreCateWithIndex(int index) {
        return index >= 0 && index < moreCates.size() ? moreCates.get(index) : null;
    }

    /** Collects the category labels (and those of the second and third categories) of the model. */
    protected void initAllCateLabels(DataModel model, DataProcessor processor) throws TableDataException {
        int column = DataCoreUtils.getColumnIndexByName(model, categoryName);
        categoryLabels = column == -1 ? new Object[]{StringUtils.EMPTY} : distinct(model, column, processor);
        secondLabels = moreCates.size() > 0 ? distinct(model, DataCoreUtils.getColumnIndexByName(model, moreCates.get(0)), processor) : null;
        thirdLabels = moreCates.size() > 1 ? distinct(model, DataCoreUtils.getColumnIndexByName(model, moreCates.get(1)), processor) : null;
    }

    private static Object[] distinct(DataModel model, int column, DataProcessor processor) throws TableDataException {
        if (column == -1) {
            return new Object[0];
        }
        return processor == null ? new com.fr.base.chart.chartdata.model.NormalDataModel().getDistinctValues(model, column)
                : processor.getDistinctValues(model, column);
    }

    /** The index among the category labels of the row's category; 0 when there is no category column. */
    protected int getCategoryIndex(DataModel model, int row) throws TableDataException {
        int column = DataCoreUtils.getColumnIndexByName(model, categoryName);
        if (column == -1 || categoryLabels == null) {
            return 0;
        }
        Object value = model.getValueAt(row, column);
        for (int i = 0; i < categoryLabels.length; i++) {
            if (ComparatorUtils.equals(categoryLabels[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected Set<String> getDataFields() {
        Set<String> fields = super.getDataFields();
        fields.add(categoryName);
        fields.addAll(moreCates);
        return fields;
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("Category".equals(tag)) {
                categoryName = reader.getAttrAsString("categoryName", null);
            } else if ("MoreCate".equals(tag)) {
                moreCates.add(reader.getAttrAsString("name", ""));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("Category").attr("categoryName", categoryName).end();
        for (String cate : moreCates) {
            writer.startTAG("MoreCate").attr("name", cate).end();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        NormalTableDataDefinition c = (NormalTableDataDefinition) super.clone();
        c.moreCates = new ArrayList<String>(moreCates);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NormalTableDataDefinition && super.equals(obj)
                && ComparatorUtils.equals(categoryName, ((NormalTableDataDefinition) obj).categoryName)
                && moreCates.equals(((NormalTableDataDefinition) obj).moreCates);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
