/*
 * Holds two permission name strings as constants, in a nested permission class that other code can
 * reference.
 */
package com.soldanor.teamconnector;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.soldanor.teamconnector.permission.C2D_MESSAGE"; 
        public static final String MAPS_RECEIVE="com.soldanor.cic.permission.MAPS_RECEIVE"; 
    } 
}
