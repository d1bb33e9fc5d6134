package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One article of the list; also the row of the local collection, keyed by the server's id.
 */
@DatabaseTable(tableName = "article")
public class Article implements Serializable {
    @Expose
    @DatabaseField(id = true)
    private int id;
    @Expose
    @DatabaseField
    private String title;
    @Expose
    @DatabaseField
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
