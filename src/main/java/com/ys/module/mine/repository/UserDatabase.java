/*
 * Room database with the single user_info entity, at version 1, with no schema export; userInfoDao
 * provides its queries.
 */
package com.ys.module.mine.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import data.UserInfoEntity;

@Database(entities = {UserInfoEntity.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {

    public abstract UserInfoDao userInfoDao();
}
