package com.fr.report.fun.impl;

import com.fr.report.fun.ExportExtensionProcessor;

/**
 * Stand-in for the maker's base of export extensions.
 */
public abstract class AbstractExportExtension implements ExportExtensionProcessor {
}
