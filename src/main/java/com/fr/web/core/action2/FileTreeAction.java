/*
 * Handles the ecp_tree command without a session by walking the directory tree under the web root
 * and printing it as a nested JSON array. actionCMD lists the web root's entries, and
 * buildFileTree keeps only directories via listDirectories before recursing into each one. The
 * IdGenerator handed to buildFileTree is passed down every level, so ids across the whole tree
 * come from one sequence. Loading the class first runs the license check in the static
 * initializer.
 */
package com.fr.web.core.action2;

import com.fr.base.FRContext;
import com.fr.file.filetree.FileNode;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.IdGenerator;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取文件树
 * <p/>
 *
 */
public class FileTreeAction extends ActionNoSessionCMD{

	static {
		verifyLicense();
	}

	@Override
	public String getCMD() {
		return "ecp_tree";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
						  String sessionID) throws Exception {
		IdGenerator idGenerator = new IdGenerator();
		PrintWriter pw = WebUtils.createPrintWriter(res);
		File file = new File(FRContext.getCommonOperator().getWebRootPath());
		// The tree starts from the web root's direct children. The writer is flushed and closed
		// after this single print, so nothing more can be written to the response.
		pw.print(buildFileTree(file.listFiles(), new IdGenerator()));
		pw.flush();
		pw.close();
	}
	
	/*
	 * 获取文件节点
	 */
	private JSONArray buildFileTree(File[] files, IdGenerator idGenerator) {
		// Each node gets id, text (the file name), path (the absolute path), complete=true and
		// isexpand=false. hasChildren is added only for directories, and ChildNodes only when
		// listFiles returns a non-empty array, so an empty or unlistable folder carries
		// hasChildren without ChildNodes.
		JSONArray arr = new JSONArray();
		
		File[] dirs = listDirectories(files);
		
		for (int i = 0; i < dirs.length; i++) {
			File file = dirs[i];
			JSONObject node = new JSONObject();
			arr.put(node);
			node.put("id", idGenerator.generateId());
            node.put("text", file.getName());
            node.put("path", file.getAbsolutePath());
            node.put("complete",true);
            node.put("isexpand",false);
			if (file.isDirectory()) {
				node.put("hasChildren", true);
				
                File[] subFiles = file.listFiles();
                if(subFiles != null && subFiles.length > 0){
                	// The same idGenerator goes into the recursion, so child ids continue the
                	// parent's sequence instead of restarting.
                	node.put("ChildNodes", buildFileTree(subFiles,idGenerator));
                }
            }
		}
		return arr;
	}
	
	/*
	 * 过滤掉非文件夹，并排序
	 */
	private File[] listDirectories(File[] files) {
		// Copies only the entries for which isDirectory is true into a new array, then applies
		// Arrays.sort with the comparator below.
		List<File> list = new ArrayList<File>();
		for (int i=0; i< files.length; i++){
			if(files[i].isDirectory()){
				list.add(files[i]);
			}
			
		}
	    File[] arr = new File[list.size()];
		int i = 0;
		for (Iterator<File> iterator = list.iterator(); iterator.hasNext();) {
			File file = (File) iterator.next();
			arr[i] = file;
			i++;
		}
		
		Arrays.sort(arr, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				// Only FileNode values are compared; for any other pair the comparator returns -1.
				if (!(obj1 instanceof FileNode) || !(obj2 instanceof FileNode)) return -1;
				FileNode fileNode1 = (FileNode)obj1;
				FileNode fileNode2 = (FileNode)obj2;
				int result = -1;
				// Between two FileNodes, directories come before non-directories. Names of the
				// same kind compare after lower-casing, so "Docs" sorts before "images".
				if (fileNode1.isDirectory()) {
					if (fileNode2.isDirectory()) {
						result = fileNode1.getName().toLowerCase().compareTo(fileNode2.getName().toLowerCase());
					} else {
						result = -1;
					}
				} else {
					if (fileNode2.isDirectory()) {
						result = 1;
					} else {
						result = fileNode1.getName().toLowerCase().compareTo(fileNode2.getName().toLowerCase());
					}
				}
				return result;
			}
		});
		
		return arr;
	}


    /**
     * Throws if no license is registered. It also throws if any public method of the license class
     * is not native and its name starts with is, get or max, or matches a listed name;
     * getJSONObject is exempt.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] unExpected = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();

            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(unExpected, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
