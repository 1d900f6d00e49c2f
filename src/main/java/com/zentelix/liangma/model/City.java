/*
 * Holds one city as four strings: an id, a name, and the keys py and zm. PinyinComparator sorts
 * City lists by zm alone, so every City in a list sorted that way needs a non-null zm.
 */
package com.zentelix.liangma.model;

/**
 * 城市实体类
 */
public class City {
    private String id;
    private String name;
    private String py;
    private String zm;

    /**
     * Stores the arguments as given, with no checks.
     */
    public City(String id, String name, String py, String zm) {
        this.id = id;
        this.name = name;
        this.py = py;
        this.zm = zm;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPy() {
        return py;
    }

    public String getZm() {
        return zm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setZm(String zm) {
        this.zm = zm;
    }
}
