package com.fr.write.cal;

import com.fr.report.report.WriteECReport;
import com.fr.write.web.output.DomOptimizer;

/**
 * Stand-in for the maker's calculated sheet of the data-entry (write) mode, with the DOM
 * optimisation its page is written with.
 */
public interface WriteWorkSheet extends WriteECReport {

    DomOptimizer getDomOptimizer();
}
