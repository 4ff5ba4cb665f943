package data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The user as the server sends it (login, tourist, common/user) and as the user database keeps it;
 * the row with online = 1 is the current user, its token is the login token.
 */
@Entity(tableName = "user_info")
public class UserInfoEntity extends BaseEntity {

    @PrimaryKey
    public long id;

    public String token;

    public String user_name;

    public String head_img;

    public String withdraw_headimgurl;

    public String inviteCode;

    public String bingWx;

    public int sex;

    /** 1 = member (logged in), 0 = tourist. */
    public int member;

    /** 1 = the current user. */
    public int online;

    /** 1 = the account is deleted. */
    public int deleted;

    public boolean delete;

    public boolean need_bind_phone;

    public UserInfoEntity() {
    }

    @Ignore
    public UserInfoEntity(String user_name, String head_img, String token) {
        this.user_name = user_name;
        this.head_img = head_img;
        this.token = token;
    }
}
