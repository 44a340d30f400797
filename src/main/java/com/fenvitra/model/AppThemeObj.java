package com.fenvitra.model;

import java.util.ArrayList;

// Read by Gson from a Remote Config value.
public class AppThemeObj {
    /**
     * Gson binds by field name, so this must stay the JSON key appThems.
     */
    public ArrayList<AppThemeOrLockScreen> appThems;
}
