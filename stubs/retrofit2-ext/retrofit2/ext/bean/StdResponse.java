// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The standard envelope {"success": true, "code": "0", "msg": "...", "data": ...}.
 */
public class StdResponse<T> {
    private boolean success;
    private String code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
