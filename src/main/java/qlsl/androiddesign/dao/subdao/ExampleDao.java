package qlsl.androiddesign.dao.subdao;

import qlsl.androiddesign.dao.basedao.BaseDao;
import qlsl.androiddesign.db.othertable.Example;

/**
 * Example数据库.
 */
public interface ExampleDao extends BaseDao<Example, Integer> {
}
