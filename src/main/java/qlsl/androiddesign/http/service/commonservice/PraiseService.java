/*
 * Holds only the class name tag for the base service helpers; no requests are defined here.
 */
package qlsl.androiddesign.http.service.commonservice;

import qlsl.androiddesign.http.service.baseservice.BaseService;

/**
 * Function:点赞接口
 */

public class PraiseService extends BaseService {

    private static String className = BaseService.getClassName(PraiseService.class);
}
