package com.fr.write;

import com.fr.stable.web.Repository;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's hook of a workflow into report viewing and data entry.
 */
public interface WorkflowHandler {

    /** Whether the request belongs to a workflow task. */
    boolean isWorkflow(HttpServletRequest req);

    /** The parameters the workflow task adds to the report's, or null. */
    Map<String, Object> mixProcessParameters(HttpServletRequest req, Repository repository);
}
