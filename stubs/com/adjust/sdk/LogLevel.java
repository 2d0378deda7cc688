/*
 * Stand-in for com.adjust.sdk.LogLevel (Adjust SDK, not served by the registry here): the one
 * level the app sets.
 */
package com.adjust.sdk;

/**
 * The real enum has more levels than this one.
 */
public enum LogLevel {
    SUPRESS
}
