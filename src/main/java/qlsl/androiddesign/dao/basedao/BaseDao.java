package qlsl.androiddesign.dao.basedao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import qlsl.androiddesign.db.basetable.BaseTable;

/**
 * 基础Dao.
 *
 * @param <T>  泛型类，对应具体的数据库对象进行查询.
 * @param <ID> id类型.
 */
public interface BaseDao<T, ID> extends Dao<T, ID> {
    /**
     * 创建更新.
     *
     * @param baseTable 数据实例
     * @param columnName  条件列名
     * @param columnValue 条件列值
     */
    void saveOrUpdate(BaseTable baseTable,String columnName,Object columnValue) throws SQLException;
    /**
     * Matches on two conditions, the condition column value and the time column value, where the other
     * form matches on one.
     */
    void saveOrUpdate(BaseTable baseTable,String columnName,Object columnValue,String timeColumn,Object timeValue) throws SQLException;
    /**
     * Applies the saveOrUpdate rule to each element of the list.
     */
    void saveOrUpdateAll(List<T> list) throws SQLException;
    /**
     * 创建数据.
     */
    void saveAll(List<T> list) throws SQLException;

    /**
     * 查询数据集.
     *
     * @param entity  数据实例.
     * @param start   起始值.
     * @param end     结束值.
     */
    List<T> queryList(T entity, long start,long end,String timeColumn) throws SQLException;
    /**
     * 根据拼接后的条件进行查询
     */
    List<T> queryQuerys(Map<String, Object> querys, String timeColumn) throws SQLException;
    /**
     * Builds the conditions from the fields of entity rather than from a prebuilt map.
     */
    List<T> queryQuerys(T entity,String timeColumn) throws SQLException;
}
