package com.fr.report.stable;

import com.fr.base.Margin;
import com.fr.base.PaperSetting;
import com.fr.general.Background;
import com.fr.json.JSONObject;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.stable.ColumnRow;
import com.fr.stable.unit.UNIT;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's report settings: the paper setting (A4 unless set), no background and
 * no frozen cells.
 */
public class ReportSettings implements ReportSettingsProvider {

    /** The settings of a report that has none of its own. */
    public static final ReportSettingsProvider DEFAULTSETTINGS = new ReportSettings();

    private PaperSettingProvider paperSetting = new PaperSetting();

    @Override
    public ColumnRow getWriteFrozenColumnRow() {
        return null;
    }

    @Override
    public PaperSettingProvider getPaperSetting() {
        return paperSetting;
    }

    @Override
    public Background getBackground() {
        return null;
    }

    /** The paper's size, orientation and margins, in millimetres. */
    @Override
    public JSONObject createJSONConfig(Repository repo) {
        JSONObject jo = JSONObject.create();
        jo.put("paperWidth", paperSetting.getPaperSize().getWidth().toMMValue4Scale2());
        jo.put("paperHeight", paperSetting.getPaperSize().getHeight().toMMValue4Scale2());
        jo.put("orientation", paperSetting.getOrientation());
        Margin margin = paperSetting.getMargin();
        jo.put("marginTop", margin.getTop().toMMValue4Scale2());
        jo.put("marginLeft", margin.getLeft().toMMValue4Scale2());
        jo.put("marginBottom", margin.getBottom().toMMValue4Scale2());
        jo.put("marginRight", margin.getRight().toMMValue4Scale2());
        return jo;
    }

    /** The settings have no page header or footer of their own. */
    @Override
    public UNIT getHeaderHeight() {
        return UNIT.ZERO;
    }

    @Override
    public UNIT getFooterHeight() {
        return UNIT.ZERO;
    }

    @Override
    public boolean isExportBackground() {
        return true;
    }

    @Override
    public void setPaperSetting(PaperSettingProvider paperSetting) {
        this.paperSetting = paperSetting;
    }

    private int shrinkToFitMode;

    @Override
    public int getShrinkToFitMode() {
        return shrinkToFitMode;
    }
}
