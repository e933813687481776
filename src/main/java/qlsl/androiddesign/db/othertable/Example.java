package qlsl.androiddesign.db.othertable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import qlsl.androiddesign.db.basetable.BaseTable;

/**
 * 示例表
 */
@DatabaseTable(tableName = "example")
public class Example extends BaseTable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * ORMLite builds rows it reads through this no-argument constructor.
	 */
	public Example() {
	}

	public Integer getId() {
		return id;
	}
}
