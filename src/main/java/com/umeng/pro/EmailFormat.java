package com.umeng.pro;

import java.util.regex.Pattern;

/**
 * The e-mail format check of the account screens: name@domain.tld, no spaces.
 */
public class EmailFormat {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
