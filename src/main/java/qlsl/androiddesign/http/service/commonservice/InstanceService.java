/*
 * Holds only the class name tag for the base service helpers; no requests are defined here.
 */
package qlsl.androiddesign.http.service.commonservice;

import qlsl.androiddesign.http.service.baseservice.BaseService;

/**
 * Function: 例程相关接口
 */

public class InstanceService extends BaseService {

    private static String className = BaseService.getClassName(InstanceService.class);
}
