/*
 * Plain public-field holders filled from the token service's JSON: tokenMap keys each platform's
 * User, whose extra holds the phone and binding flag.
 */
package com.lanvitor.mars.model;

/**
 * The trade platforms' accounts of the user (CYP, and CNP when bound) from the outer-token service.
 */
public class CYPAndCheNiuUser {
    public TokenMap tokenMap;

    public static class TokenMap {
        public User CYP;
        public User CNP;
    }

    public static class User {
        public String token;
        public String code;
        public Extra extra;
    }

    public static class Extra {
        public String userPhone;
        public boolean hasBinding;
    }
}
