package com.ibm.dnp.jab.was;

import com.ibm.dnp.jab.common.RmCheckHandlerIf;
import com.ibm.dnp.util.services.PermanentService;

/**
 * Service type of the RM check: the permanent-service lifecycle with the RM check handler.
 */
public interface RmCheckService extends PermanentService, RmCheckHandlerIf {

}
