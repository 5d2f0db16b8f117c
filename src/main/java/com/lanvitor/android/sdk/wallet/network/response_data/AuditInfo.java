/*
 * Holds the user's real-name and company audit state as the server sends it, and turns its raw int
 * flags into yes/no answers. The nested state objects carry the person's and the business's auth
 * states. The helper methods read those objects and treat a missing one as false, so callers need
 * no null checks. In every flag test only the value 1 counts as done; 0, 2 or any other number
 * counts as not done.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The user's real-name and company audit state, read by Gson; 1 means yes in the int flags.
 */
public class AuditInfo {
    public int accountType;
    public String realName;
    public String idNumber;
    public int hasCard;
    public int companyBindCardStatus;
    public int innerInState;
    public int newAuth;
    public int operateAuth;
    public String businessProtocol;
    /**
     * What opens more pay methods: 2 a person's real-name auth (bind a card), 3 company auth
     * (confirmed first), 4 another auth page, -1 no permission, else nothing.
     */
    public int authType;
    public String authUrl;
    public PersonRealNameState personRealNameState;
    public BusinessRealNameState businessRealNameState;

    public static class PersonRealNameState {
        public int authState;

        /**
         * Only authState 1 counts as authenticated; any other value, including the default 0 when
         * the field is absent, gives false.
         */
        public boolean hasPersonAuth() {
            return authState == 1;
        }
    }

    public static class BusinessRealNameState {
        public int authType;
        public int companyAuthState;
        public int shopAuthState;
        public String toShopAuthUrl;
    }

    /**
     * accountType 2 is a company; anything else a person.
     */
    public boolean isCompanyType() {
        return accountType == 2;
    }

    public boolean isAuthenticated() {
        // A missing personRealNameState reads as not authenticated instead of throwing.
        return personRealNameState != null && personRealNameState.hasPersonAuth();
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public boolean needCompanyAuth() {
        // With no business state the answer is false. With one present, any companyAuthState other
        // than 1 asks for company auth.
        return businessRealNameState != null && businessRealNameState.companyAuthState != 1;
    }

    public boolean isNotShopAuthCompleted() {
        // Same rule as needCompanyAuth, applied to shopAuthState: absent state gives false, and
        // any value but 1 gives true.
        return businessRealNameState != null && businessRealNameState.shopAuthState != 1;
    }

    public boolean hasNewAuth() {
        return newAuth == 1;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it with 1 themselves.
     */
    public int hasCard() {
        return hasCard;
    }

    public int getCompanyBindCardStatus() {
        return companyBindCardStatus;
    }

    public boolean hasOperateAuth() {
        return operateAuth == 1;
    }

    public int getAuthType() {
        return authType;
    }

    public String getAuthUrl(int authType) {
        return authUrl;
    }

    public String getBusinessProtocol() {
        return businessProtocol;
    }
}
