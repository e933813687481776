package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 我的收藏
 */
public class Collection extends Base{
}
