package com.teldefen.store;

/**
 * A sub-group of an AppGroup.
 */
public class GroupInfo {
}
