package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 我的帖子
 */
public class MyPost extends Base{
}
