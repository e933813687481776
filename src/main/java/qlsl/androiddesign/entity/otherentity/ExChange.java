package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 兑换记录的数据
 */
public class ExChange extends Base{
}
