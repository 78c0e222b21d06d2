package com.fr.report.fun.impl;

import com.fr.report.fun.FormatActionProvider;
import com.fr.web.core.ActionNoSessionCMD;

/**
 * Stand-in for the maker's base of output action providers: an action of a service that needs no
 * session, answered by {@link #doAction}.
 */
public abstract class AbstractFormatActionProvider extends ActionNoSessionCMD implements FormatActionProvider {
}
