/*
 * Common Serializable base that the database table entities extend.
 */
package qlsl.androiddesign.db.basetable;

import java.io.Serializable;

/**
 * 数据库表实体基类
 */
public class BaseTable implements Serializable {

	private static final long serialVersionUID = 1L;
}
