/*
 * Wraps one shared xUtils DbManager for brinedor.db and offers save, delete-by-id, list and clear
 * on CollectionMusicBean rows. getInstance builds the singleton once, and its constructor creates
 * the configuration and manager. Each method catches DbException and prints it, so callers never
 * see the error.
 */
package com.brinedor.music.bean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {
    private static DbHelper mHelper = null;
    private static DbManager mDbManager = null;
    private static DbManager.DaoConfig daoConfig = null;
    /**
     * Locks the same class monitor that getInstance already holds, which Java allows. The config
     * uses version 1, allows transactions and has an upgrade listener that does nothing.
     */
    private DbHelper() {
        synchronized(DbHelper.class) {
            if(mDbManager == null){
                if(daoConfig==null&&daoConfig==null){
                    daoConfig = new DbManager.DaoConfig()
                            .setDbName("brinedor.db")
                            .setDbVersion(1)
                            .setAllowTransaction(true)
                            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                                }
                            });

                }

            mDbManager  = x.getDb(daoConfig);
    }
        }
    }

    public static DbHelper getInstance(){
        synchronized(DbHelper.class) {
            if (mHelper == null) {
                mHelper = new DbHelper();
            }
            return mHelper;
        }
    }

    /**
     * 添加一条数据
     */
    public void  addData(CollectionMusicBean cmb) {
        try {
            List<CollectionMusicBean> cmblist = null;
            cmblist = findAll();
            if(cmblist!=null){
                // Trims only when the count is exactly 10. It deletes the last entry of findAll's
                // reversed list, which is the first row the database returned. With 10 rows
                // stored, adding one removes that row, so the table again holds 10.
                if(cmblist.size()==10){
                    mDbManager.delete(cmblist.get(cmblist.size()-1));
                }
            }

            mDbManager.save(cmb);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除一条数据
     */
    public void  removeData(CollectionMusicBean cmb) {
        try {
            // Matches on id alone; the other fields of cmb play no part in the delete.
            mDbManager.delete(CollectionMusicBean.class, WhereBuilder.b("id", "=", cmb.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 查询数据
     */
    public List<CollectionMusicBean> findAll() {

        List<CollectionMusicBean> cmblist = null;
        try {
            cmblist =  mDbManager.findAll(CollectionMusicBean.class);
            if(cmblist!=null&&cmblist.size()!=0) {
                List<CollectionMusicBean> tmpcmb = new ArrayList<>();
                for (CollectionMusicBean cmb : cmblist) {
                    // Inserting at index 0 reverses the database order, so rows A, B, C come back
                    // as C, B, A.
                    tmpcmb.add(0,cmb);
                }
                return tmpcmb;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached both for an empty table and after an exception, so callers get null rather than
        // an empty list.
        return null;
    }

    /**
     * 删除所有 数据
     */

    public void removeAll() {
        try {
            mDbManager.delete(CollectionMusicBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
