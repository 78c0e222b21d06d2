package com.fr.report.core;

import com.fr.base.iofile.attr.WatermarkAttr;
import com.fr.main.FineBook;
import com.fr.main.TemplateWorkBook;
import com.fr.report.report.Report;
import com.fr.web.attr.ReportWebAttr;
import com.fr.base.print.PrintSettingsAttrMark;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.report.stable.ReportSettings;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's report helpers.
 */
public class ReportUtils {

    private ReportUtils() {
    }

    /**
     * The place of the sheet in its book, 0 when it has no book or is not found there.
     */
    public static int getPolySheetIndex(Report report) {
        FineBook book = report == null ? null : report.getBook();
        if (book != null) {
            for (int i = 0, count = book.getReportCount(); i < count; i++) {
                if (book.getReport(i) == report) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * A copy of the template's watermark; an empty one when the template has none. This build has
     * no server-wide watermark.
     */
    public static WatermarkAttr getWatermarkAttrFromTemplateAndGlobal(FineBook book) {
        WatermarkAttr attr = book == null ? null : (WatermarkAttr) book.getAttrMark(WatermarkAttr.XML_TAG);
        return attr == null ? new WatermarkAttr() : attr.clone();
    }

    /**
     * Whether pages are shown in the middle of the browser window.
     */
    public static boolean isWebPageViewAtCenter(ReportWebAttr attr) {
        return attr != null && attr.isViewAtCenter();
    }

    /** The paper setting of each sheet of the book, in order (null for a sheet without settings). */
    public static java.util.List<com.fr.page.PaperSettingProvider> getPaperSettingListFromWorkBook(FineBook book) {
        java.util.List<com.fr.page.PaperSettingProvider> list = new java.util.ArrayList<com.fr.page.PaperSettingProvider>();
        if (book != null) {
            for (int i = 0, count = book.getReportCount(); i < count; i++) {
                Report report = book.getReport(i);
                com.fr.page.ReportSettingsProvider settings = report == null ? null : report.getReportSettings();
                list.add(settings == null ? null : settings.getPaperSetting());
            }
        }
        return list;
    }

    private static final PrintSettingsAttrMark SERVER_PRINT_SETTINGS = new PrintSettingsAttrMark();

    /** A copy of the book's own watermark; an empty one when it has none. */
    public static WatermarkAttr getWatermarkAttrFromTemplate(FineBook book) {
        WatermarkAttr attr = book == null ? null : (WatermarkAttr) book.getAttrMark(WatermarkAttr.XML_TAG);
        return attr == null ? new WatermarkAttr() : attr.clone();
    }

    /** The server's print settings. */
    public static PrintSettingsAttrMark getPrintSettingsFromServerConfig() {
        return SERVER_PRINT_SETTINGS;
    }

    /** The book's own print settings, or the server's when it has none. */
    public static PrintSettingsAttrMark getPrintSettingsFromWorkbookAndGlobal(FineBook book) {
        PrintSettingsAttrMark attr = book == null ? null : (PrintSettingsAttrMark) book.getAttrMark(PrintSettingsAttrMark.XML_TAG);
        return attr == null ? getPrintSettingsFromServerConfig() : attr;
    }

    /** The report's settings, or the default settings when it has none. */
    public static ReportSettingsProvider getReportSettings(Report report) {
        ReportSettingsProvider settings = report == null ? null : report.getReportSettings();
        return settings == null ? ReportSettings.DEFAULTSETTINGS : settings;
    }

    /** The background of the browser window the template asks for; null when it sets none. */
    public static com.fr.general.Background getBrowserBackgroundFromWorkBook(FineBook book) {
        if (!(book instanceof TemplateWorkBook)) {
            return null;
        }
        ReportWebAttr attr = ((TemplateWorkBook) book).getReportWebAttr();
        return attr == null ? null : attr.getBackground();
    }

    /** The form's watermark: forms carry no watermark here, and there is no server-wide one, so it is empty. */
    public static WatermarkAttr getWatermarkAttrFromTemplateAndGlobal(com.fr.form.main.Form form) {
        return new WatermarkAttr();
    }
}
