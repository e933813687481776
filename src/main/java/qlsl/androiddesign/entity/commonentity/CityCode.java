package qlsl.androiddesign.entity.commonentity;

/**
 * 城市Code
 */
public class CityCode
{
}
