package org.netbeans.lib.logger.impl;

import org.netbeans.lib.logger.TraceService;

/**
 * The default TraceService, used for a module that has no LogFlags class of its own.
 */
class TraceServiceSubclass extends TraceService
{
}
