package com.fr.web.output.html.chwriter;

import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * PageCellWriter, the cell html output target for page
 */
public class PageCellWriter extends UneditableCellWriter{
	  /**
     * Create PageCellWriter, for web output.
     */
    public static PageCellWriter createPageCellWriter(Repository repo, int reportIndex, ReportSettingsProvider settings){
        // Passing false means the template is not preloaded for web output.
        PageCellWriter pageCellWriter = new PageCellWriter(repo,reportIndex,settings,false);
        return pageCellWriter;
    }
    
    /**
     * Create PageCellWriter, for print.
     */
    public static PageCellWriter createPageCellWriterForPrint(Repository repo, int reportIndex, ReportSettingsProvider settings){
        // Printing treats the template as preloaded.
        PageCellWriter pageCellWriter = new PageCellWriter(repo,reportIndex,settings,true);
        return pageCellWriter;
    }

    /**
     * PageCellWriter, which is the html output target of an cell
     * @param repo the repository, include translator, template and pages
     * @param reportIndex the index of the report in the repository
     * @param settings the report extended settings
     * @param isTemplatePreLoaded whether it is a preload template
     */
    public PageCellWriter(Repository repo, int reportIndex, ReportSettingsProvider settings, boolean isTemplatePreLoaded) {
        super(repo, reportIndex,settings,isTemplatePreLoaded);
    }
    
    /**
     * Create PageCellWriter, for Email.
     */
    public static PageCellWriter createPageCellWriterForEmail(Repository repo, int reportIndex, ReportSettingsProvider settings){
        // The email writer is returned as a PageCellWriter, also with a preloaded template.
        PageCellWriter pageCellWriter = new EmailCellWriter(repo,reportIndex,settings,true);
        return pageCellWriter;
    }
    
    /**
     * Description whether hide tail rows which has no contents.
     * @return true
     */
    public boolean mayHideTailRows(){
    	// Page output always allows trailing rows without contents to be hidden.
    	return true;
    }

    // 类加载时校验许可证对象
    static{
		// Runs once at class load. If the check throws, this class and its email subclass cannot
		// be initialised.
		checkPageCellWriterLicense();
	}

	private static void checkPageCellWriterLicense(){
		License license = FRCoreContext.getLicense();
		if(license==null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}

		Method[] methods = license.getClass().getMethods();
		String[] keys = {"signature","deadline","companyName","projectName","templateEncryptionKey"} ;
		for (Method method:methods){
			String mName = method.getName();
			// Any public non-native is*, get* or max* method, or one of the key names, fails the
			// check. Only getJSONObject is exempt.
			if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(keys,mName)) && !Modifier.isNative(method.getModifiers())) {
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}
}
