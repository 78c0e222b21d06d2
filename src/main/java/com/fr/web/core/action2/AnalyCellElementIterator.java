package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * a iterator for all the AnalyCellElement in the son BoxElements of the given box
 *
 * @see AnalyCellElement
 */
 public class AnalyCellElementIterator implements Iterator {
	 static {
		 // Runs once when the class is loaded. If the check throws, class initialization fails and
		 // no iterator can be created.
		 verifyLicense();
	 }
	 /**
      * the son BoxElements of the box
      */
     private BoxElement[] boxElements;
     /**
      * current AnalyCellElement, null when there is none left
      */
     private AnalyCellElement current;
     /**
      * index of the next BoxElement to scan
      */
     private int index = 0;

     /**
      * AnalyCellElementIterator constructor, which moves to the first element
      *
      * @param box Provide box
      */
     public AnalyCellElementIterator(BoxElementBox box) {
         this.boxElements = box.getSonBoxElement();
         // Fills current before any call, so hasNext is right from the start. An empty son array
         // leaves current null at once.
         advanceToNext();
     }

     public boolean hasNext() {
         return this.current != null;
     }

     /**
      * get the current AnalyCellElement and move to the next one.
      *
      * @return the current AnalyCellElement
      */
     public AnalyCellElement nextCell() {
         // Once the cells run out this returns null rather than throwing NoSuchElementException.
         AnalyCellElement result = this.current;
         advanceToNext();
         return result;
     }

     /**
      * Move to the next AnalyCellElement
      */
     private void advanceToNext() {
         while (index < boxElements.length) {
             BoxElement boxElement = boxElements[index];
             if (boxElement != null) {
                 Iterator it = boxElement.getResultBoxIterator();
                 while (it.hasNext()) {
                     // Each result is cast to AnalyCellElement, so any other element type throws
                     // ClassCastException. Null results are skipped.
                     AnalyCellElement cellElement = (AnalyCellElement) it.next();
                     if (cellElement != null) {
                         current = cellElement;
                         index++;
                         return;
                     }
                 }
             }
             index++;
         }
         //Not found, so the current is set to null
         current = null;
     }

     public Object next() {
         return nextCell();
     }

     public void remove() {
         throw new UnsupportedOperationException();
     }

     /**
      * Throws unless a license exists and every public method of its class named with is, get or
      * max, or listed in allows, is native. getJSONObject is exempt.
      */
     private static void verifyLicense() {
    	 License license = FRCoreContext.getLicense();
    	 if (license == null)
    		 throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	 Method[] methods = license.getClass().getMethods();
    	 String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
    	 for (Method method:methods) {
    		 String name = method.getName();
    		 if(name.equals("getJSONObject")){
    			 continue;
    		 }
    		 if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
    			 throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		 }
    	 }
     }

}
