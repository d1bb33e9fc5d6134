/*
 * Opens the app's local SQLite file through ORMLite, creates the article table when the file is
 * first made, and hands out the DAO for Article rows keyed by their integer id. SQL errors in both
 * places are rethrown unchecked, so callers need no try block.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;

import java.sql.SQLException;

/**
 * The local database that holds the collected articles.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "to8to.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files instead of onCreate, so
     * a schema change to Article needs both updated.
     */
    private static final int DATABASE_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file does not exist yet; a failure here leaves no table.
            TableUtils.createTable(connectionSource, Article.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Version 1 is the only schema so far: there is nothing to upgrade from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Article, Integer> getArticleDao() {
        try {
            // A second helper on the same file, as the tests build, sees the rows another helper
            // wrote.
            return getDao(Article.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
