package com.ys.module.mine.repository;

import androidx.room.Room;

import com.zm.common.Kue;

/**
 * Holds the user database. Main-thread queries are allowed: the splash and king pages read the
 * online user on the main thread.
 */
public class UserDatabaseHelper {

    public static final UserDatabaseHelper instance = new UserDatabaseHelper();

    private volatile UserDatabase userDatabase;

    public static UserDatabaseHelper getInstance() {
        return instance;
    }

    public UserDatabase getUserDatabase() {
        if (userDatabase == null) {
            synchronized (this) {
                if (userDatabase == null) {
                    userDatabase = Room.databaseBuilder(Kue.Companion.getKue().getApplication(),
                                    UserDatabase.class, "user_info.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return userDatabase;
    }
}
