package qlsl.androiddesign.entity.commonentity;

import java.io.Serializable;

/**
 * 可序列化的实体基类
 */
public class Base implements Serializable{
}
