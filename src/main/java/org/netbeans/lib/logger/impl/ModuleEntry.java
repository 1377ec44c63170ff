/*
 * Ties a module name to its numeric id and, when given, its TraceService; the two-argument form
 * leaves traceSvc null.
 */
package org.netbeans.lib.logger.impl;

import org.netbeans.lib.logger.TraceService;

class ModuleEntry
{
  String name;
  TraceService traceSvc;
  int moduleId;
  
  ModuleEntry(String name, TraceService traceSvc, int moduleId)
  {
    this.name = name;
    this.traceSvc = traceSvc;
    this.moduleId = moduleId;
  }
  
  ModuleEntry(String name, int moduleId)
  {
    this.name = name;
    this.moduleId = moduleId;
  }
}
