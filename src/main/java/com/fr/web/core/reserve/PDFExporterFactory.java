/*
 * Supplies PDF exporter instances, delegating to a PDFExporterCreator registered as an extra class
 * when one exists and otherwise building the built-in exporters. The creator is looked up when the
 * class initializes and cached in a static field. A plugin listener refreshes that field whenever
 * a plugin contributing a PDFExporterCreator changes running state. Class initialization first
 * runs the license check, so a missing or rejected license makes every factory method unreachable.
 */
package com.fr.web.core.reserve;

import com.fr.general.GeneralContext;
import com.fr.io.exporter.PDFEmbExporter;
import com.fr.io.exporter.PDFExportType;
import com.fr.io.exporter.PDFExporter;
import com.fr.io.exporter.PDFExporterCreator;
import com.fr.io.exporter.PDFExporterForPrint;
import com.fr.io.exporter.PDFExporterProcessor;
import com.fr.plugin.ExtraClassManager;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.injectable.PluginModule;
import com.fr.plugin.manage.PluginFilter;
import com.fr.plugin.observer.PluginEvent;
import com.fr.plugin.observer.PluginEventListener;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class PDFExporterFactory {
    static {
        // Static initializers run in textual order, so this check completes before the creator
        // lookup and listener registration below.
        checkLicense();
    }
    /**
     * Null means no plugin creator is registered. The static initializer and the plugin listener
     * write it, and every getPDFExporter overload reads it.
     */
    private static PDFExporterCreator exporterProvider;

    static {
        exporterProvider = (PDFExporterCreator) ExtraClassManager.getInstance().getSingle("PDFExporterCreator");
        createPluginListener();
    }

    /**
     * 获取一个pdf导出器
     *
     * @deprecated 不再建议使用
     * @param isPrint 是否打印
     * @return 导出器
     */
    @Deprecated
    public static PDFExporterProcessor getPDFExporter(boolean isPrint) {
        if (exporterProvider == null) {

            // With no creator registered, isPrint true yields PDFExporterForPrint and false yields
            // PDFExporter.
            if (isPrint) {
                return new PDFExporterForPrint();
            } else {
                return new PDFExporter();
            }
        } else {
            // A registered creator fully replaces the built-in choice, including deciding what to
            // return for the print flag.
            return exporterProvider.createPDFExporter(isPrint);
        }
    }

    /**
     * 获取一个方式为type的PDF导出对象
     *
     * @param type 用于生成pdf的方式
     * @return PDF导出对象
     */
    public static PDFExporterProcessor getPDFExporter(PDFExportType type){
        if (exporterProvider == null) {
            // The fallback maps EXPORT to PDFExporter, PRINT to PDFExporterForPrint and any other
            // type to PDFEmbExporter; type must be non-null because equals is called on it.
            if(type.equals(PDFExportType.EXPORT)){
                return new PDFExporter();
            } else if(type.equals(PDFExportType.PRINT)){
                return new PDFExporterForPrint();
            } else {
                return new PDFEmbExporter();
            }
        } else {
            return ((PDFExporterCreator) exporterProvider).createPDFExporter(type);
        }
    }

    private static void createPluginListener() {
        GeneralContext.listenPluginRunningChanged(new PluginEventListener() {
            @Override
            public void on(PluginEvent event) {
                // The registration is looked up again on each event, so stopping the plugin can
                // set the field back to null and restore the built-in exporters.
                exporterProvider = (PDFExporterCreator) ExtraClassManager.getInstance().getSingle("PDFExporterCreator");
            }
        }, new PluginFilter() {
            @Override
            public boolean accept(PluginContext context) {
                // Only plugins whose ExtraCore module contains a PDFExporterCreator trigger the
                // listener.
                return context.contain(PluginModule.ExtraCore, "PDFExporterCreator");
            }
        });
    }

    /**
     * 获取一个PDF导出对象
     *
     * @return PDF导出对象
     */
    public static PDFExporterProcessor getPDFExporter(){
        // The no-argument form is the same as asking for the EXPORT type.
        return getPDFExporter(PDFExportType.EXPORT);
    }

    /**
     * Fails class loading when no license exists, or when the license class has a public
     * non-native method named with an is, get or max prefix or with one of the listed names.
     * getJSONObject is exempt, and one matching method is enough to throw.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] senseLicenseNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        out: for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue out;
            }
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max")
                    || ArrayUtils.contains(senseLicenseNames, methodName))
                    && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }

    }
}
