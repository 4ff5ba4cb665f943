package data;

import androidx.room.Ignore;

/**
 * Base of the parsed answers: HttpResponse.get fills in the envelope's error_code and
 * error_message. Java, so that Room reads it as the superclass of UserInfoEntity; the two fields
 * are not stored.
 */
public class BaseEntity {

    @Ignore
    public Integer errorCode;

    @Ignore
    public String errorMessage;
}
