/*
 * getOnlineUser and updateOnlineToken act on rows with online = 1. setAllUserOffline clears that
 * flag on every row, so a new online user can be inserted after it.
 */
package com.ys.module.mine.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import data.UserInfoEntity;

@Dao
public interface UserInfoDao {

    /**
     * A conflicting row is replaced instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfoEntity user);

    @Query("UPDATE user_info SET online = 0")
    void setAllUserOffline();

    @Query("DELETE FROM user_info")
    void deleteAll();

    @Query("DELETE FROM user_info WHERE id = :uid")
    void deleteByUid(long uid);

    /**
     * Returns at most one online row.
     */
    @Query("SELECT * FROM user_info WHERE online = 1 LIMIT 1")
    UserInfoEntity getOnlineUser();

    /**
     * Changes the token on every online row.
     */
    @Query("UPDATE user_info SET token = :token WHERE online = 1")
    void updateOnlineToken(String token);
}
